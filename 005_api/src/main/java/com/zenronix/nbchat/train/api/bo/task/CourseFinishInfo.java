/*
 * Holds one course's progress as a serializable data object with Lombok-generated getters,
 * setters, equals, hashCode and toString. Most flag fields are strings that start as "0", while
 * testScore stays null until it is set and videoCount starts at 0.
 */
package com.zenronix.nbchat.train.api.bo.task;

import lombok.Data;

import java.io.Serializable;

/**
 * The fields courseType, courseState, testPaperState and dialogueState have no default and are
 * null until assigned. This differs from trainState, testState and sceneState, which start as "0".
 */
@Data
public class CourseFinishInfo implements Serializable {

    // 课程ID
    private String courseId;
    //课程名称
    private String courseName;
    // 图片名称
    private String imgAvatar;
    // 课程类别
    private String courseType;
    // 视频是否学习完成
    private String isStudyVideo = "0";
    // 是否需要知识点练习题
    private String isAfterTest = "0";
    // 是否有人机协同
    private String isHumanMachine = "0";

    // 课程状态
    private String trainState = "0";
    // 课程练习题状态(包括测评练习)
    private String testState = "0";
    // 测评成绩
    private Integer testScore;
    // 对话完成状态
    private String sceneState = "0";

    //视频数量
    private int videoCount;
    //该课程的状态
    private String courseState;
    //练习测评状态
    private String testPaperState;
    //对话状态
    private String dialogueState;

}
