/*
 * Response object describing one exam paper: its id, course, tenant, state codes, passing score,
 * question counts by type, question order mode, audit times and the questions themselves. Every
 * field is a plain Lombok-generated property.
 */
package com.zenronix.nbchat.train.api.bo.examRule;

import com.zenronix.nbchat.train.api.bo.exam.ExamQuestion;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * paperId is a primitive int, so an unset paper reads as 0, while the Integer counts such as
 * testNum read as null; generated equals and toString also take in the whole question list.
 */
@Data
public class ExamRuleRspBO implements Serializable {

    /**
     * 课程类型
     */
    private String courseType;

    /*
    试卷的id
     */
    private int paperId;

    /*
    课程的id
     */
    private String courseId;

    /*
    课程的名
     */
    private String courseName;

    /*
    租户id
     */
    private String tenantCode;

    /*
    试卷状态 0 启用 1 停用
     */
    private String examState;

    /*
    课程状态 0 无订阅 1 已订阅
     */
    private String courseState;

    /*
    及格分数
     */
    private String passingScore;

    /*
    目录信息
     */
    private String catalogName;

    /*
    测试题数量
     */
    private Integer testNum;

    /*
    单选
     */
    private Integer single;

    /**
     * 多选
     */
    private Integer multiple;

    /**
     * 判断题
     */
    private Integer trueOrFalse;

    /**
     * 题目类型 0 随机  1 顺序
     */
    private String testType;

    /**
     * 培训状态
     */
    private String trainState;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 创建用户
     */
    private String createUser;

    /**
     * 更新时间
     */
    private Date updateTime;

    /**
     * If this object goes through Java serialization, each ExamQuestion in the list must be
     * Serializable too, or writing fails with NotSerializableException.
     */
    private List<ExamQuestion> questions;

}
