/*
 * One row of the course score report, also used as the EasyExcel export row. The four ExcelIgnore
 * id fields stay out of the sheet, and the six ExcelProperty fields become columns titled by their
 * annotation text. Score and test count are strings, so they are written as text rather than
 * numbers, and whether an exam was taken is the word 是 or 否 rather than a flag.
 */
package com.zenronix.nbchat.train.mapper.po;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 课程考核评分
 */
@Data
public class NbchatCourseScore implements Serializable {

    /**
     * Keeps serialized rows readable while the field set stays compatible.
     */
    private static final long serialVersionUID = -1833297029458389389L;

    /**
     * 用户ID
     */
    @ExcelIgnore
    private String userId;

    /**
     * 租户编码
     */
    @ExcelIgnore
    private String tenantCode;

    /**
     * 课程ID
     */
    @ExcelIgnore
    private String courseId;

    /**
     * 部门ID
     */
    @ExcelIgnore
    private String deptId;

    /**
     * 姓名
     */
    @ExcelProperty("姓名")
    private String userRealityName;

    /**
     * 部门名称
     */
    @ExcelProperty("部门")
    private String deptName;

    /**
     * 课程名称
     */
    @ExcelProperty("课程名称")
    private String courseName;

    /**
     * 是否考试 是/否
     */
    @ExcelProperty("是否考试")
    private String testState;

    /**
     * 考试成绩
     */
    @ExcelProperty("考试成绩")
    private String score;

    /**
     * 考试次数
     */
    @ExcelProperty("考试次数")
    private String testCount;
}
