/*
 * A serializable Lombok data holder for one section of a course: its video and voice media, view
 * and like counters, catalog placement, and the state of the video task and creation record behind
 * it. It has no logic of its own.
 */
package com.zenronix.nbchat.train.api.bo.train.section;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 课程下的章节，含视频任务和创作记录的按钮状态
 */
@Data
public class TrainSectionsBO implements Serializable {

    /**
     * Counters are boxed Integers, so an unset count reads as null rather than 0.
     */
    private Integer starNum;
    private Integer viewNum;
    private Integer zanNum;
    private String videoUrl;
    private String videoImg;
    private String sectionId;
    private String courseId;
    private String isValid;
    private String fileId;
    private String tenantCode;
    private String userId;
    /**
     * 章节序号
     */
    private Short sectionsIndex;
    private String voiceUrl;
    private Date createTime;
    private String content;
    private Integer videoSource;
    /**
     * 目录ID
     */
    private String catalogId;
    /**
     * 目录标题
     */
    private String catalogTitle;
    /**
     * 视频任务ID
     */
    private String taskId;
    /**
     * 视频任务状态
     */
    private String taskState;
    /**
     * 创作记录ID
     */
    private String creationId;
}
