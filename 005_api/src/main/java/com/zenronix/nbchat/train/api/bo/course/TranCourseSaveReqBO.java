/*
 * Carries the fields sent when a course is saved, as a serializable bean whose getters, setters,
 * equals, hashCode and toString come from Lombok's @Data. Most values are strings, including the
 * course type and the per-part states for course, test paper, scene, step and task. Each state
 * field's comment treats 0 as not updated, so a caller marks which parts changed.
 */
package com.zenronix.nbchat.train.api.bo.course;

import lombok.Data;

import java.io.Serializable;

@Data
public class TranCourseSaveReqBO implements Serializable {

    /**
     * 课程类型(草稿:0  正常:1  待审核:2)
     */
    private String courseType;

    /** 任务失败描述 */
    private String taskFailDesc;

    /**0 "未更新" */
    private String courseState;

    /**0|"未更新"  */
    private String testPaperState;

    /**0|"未更新" */
    private String sceneState;

    /**0|"未更新"  */
    private String stepState;

    /**0|"未更新"  */
    private String taskState;

    /**
     * 培训视频地址多个以逗号分隔
     */
    private String videoUrl;

    /** 快速学习视频地址 */
    private String fastStudyVideo;

    /**
     * 视频封面
     */
    private String videoImg;

    /**"课件资料地址"  */
    private String courseFileUrl;

    /**
     * 所属部门id
     */
    private String deptId;

    /**
     * id,新增的时候传0,预览的时候传需要预览的数据
     */
    private String courseId;

    /**
     * 展示名称
     */
    private String courseName;

    /**
     * 课程简介
     */
    private String courseDesc;

    /**
     * 课程来源，0-自己创建，1-学习例题
     */
    private Short courseSource;

    /**
     * 题目库标签，eg:{[1,2,3]}
     */
    private String labels;

    /**
     * 一级分类,eg:出题广场
     */
    private String category;

    /**
     * 二级分类,eg:处理意见
     */
    private String category2;

    /**
     * 头像
     */
    private String imgAvatar;

    private String tenantCode;

    private String userId;

    private String isValid;

    /**
     * Boxed Integer, so it stays null when no order is given instead of defaulting to zero.
     */
    private Integer orderIndex;

    private String extInfo;

    /**
     * 课时
     */
    private Float classHour;

    /** 视频来源 0-上传 1-智慧屏*/
    private Integer videoSource;
}
