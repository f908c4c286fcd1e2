/*
 * Maps two course kinds to the codes used when filtering learning-task courses.
 */
package com.zenronix.nbchat.train.api.bo.eums;

/**
 * 学习任务中按类型查询课程：normal 为学习视频课程，exam 为考试课程（课程表 course_type 中考试为 "3"）。
 */
public enum CourseType {
    /**
     * Constant names are lowercase, so name() and valueOf() use "normal" and "exam", not upper
     * case.
     */
    normal("1", "普通课程"),
    exam("3", "考试课程");

    private String code;
    private String name;

    CourseType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
