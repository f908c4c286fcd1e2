/*
 * Holds one course record as a serializable bean: course identity and text, category and tenant or
 * user fields, media paths, the state of each configuration step, timestamps and counts. Lombok's
 * @Data generates the getters, setters, equals, hashCode and toString, so every field is read and
 * written through those accessors and takes part in equality.
 */
package com.zenronix.nbchat.train.api.bo.course;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>描述: 课程信息表(TranCourse)实体类</p>
 */
@Data
public class TranCourseBO implements Serializable {

    /**
     * Primitive int, so an unset count reads as 0, never null, and cannot tell "not loaded" apart
     * from "none", unlike boxed fields such as orderIndex.
     */
    private int videoCount;

    private String courseType;

    private String creationId;

    private String taskId;
    /**
     * 文件类型课程路径
     */
    private String courseFileUrl;
    /**
     * 专业id
     */
    private String majorId;
    /**
     * 专业名字
     */
    private String categoryName;
    /**
     * 课程状态
     */
    private String courseState;
    /**
     * 场景配置状态
     */
    private String sceneState;
    /**
     * 试卷配置状态
     */
    private String testPaperState;
    /**
     * 步骤配置状态
     */
    private String stepState;
    /**
     * 课程的发布状态
     */
    private String taskState;
    /**
     * 是否为快速学习视频
     */
    private String fastStudyVideo;

    private String deptId;
    /**
     * 视频路径
     */
    private String videoUrl;
    /**
     * 视频封面
     */
    private String videoImg;
    /**
     * 视频音频
     */
    private String voiceUrl;

    /**
     * 课程ID
     */
    private String courseId;

    /**
     * 课程名字
     */
    private String courseName;

    /**
     * 课程描述
     */
    private String courseDesc;

    /**
     * 课程来源
     */
    private Short courseSource;

    /**
     * 课程标签
     */
    private String labels;

    /**
     * 场景ID
     */
    private String category;

    /**
     * 第二级场景ID
     */
    private String category2;

    /**
     * 第二级场景名字
     */
    private String category2Name;

    /**
     * 课程头像
     */
    private String imgAvatar;

    /**
     * 租户
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 用户名字
     */
    private String createUserName;

    /**
     * 有效数据
     */
    private String isValid;

    /**
     * 排序码
     */
    private Integer orderIndex;

    /**
     * 扩展字段
     */
    private String extInfo;

    /**
     * 课程总时长
     */
    private Float classHour;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;

    /**
     * Also a primitive int, so it defaults to 0 when never set.
     */
    private int trainCount;

    /**
     * A primitive int that defaults to 0 when never set, whereas courseSource is a boxed Short
     * that can be null.
     */
    private int videoSource;
}
