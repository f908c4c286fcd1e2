/*
 * Carries optional query criteria as nullable fields with no logic, so which fields take effect
 * depends entirely on the code that reads it.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.util.List;

@Data
public class NbchatTrainCourseSelectCondition {

    private String courseState;
    private String sceneState;
    private String testPaperState;
    private String stepState;
    private String taskState;

    private String courseId;
    private String courseName;
    private String courseDesc;
    /**
     * Typed as Short unlike the string criteria, so an unset source stays null rather than empty.
     */
    private Short courseSource;
    private String labels;
    private String category;
    private String category2;
    private String tenantCode;
    private String userId;
    private String isShow;
    private String isValid;
    private String keyword;
    private String sort;
    private String deptId;
    private String deptScope;
/**
 * 课程类型
 */
    private List<String> courseTypes;

}
