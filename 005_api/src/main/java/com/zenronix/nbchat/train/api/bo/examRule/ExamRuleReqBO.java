/*
 * Request object for exam paper (考卷) queries, carrying tenant, user, course, catalog, state, sort
 * and question-search values along with whatever paging fields BasePageInfo defines. Lombok @Data
 * generates the accessors, equals, hashCode and toString. courseTypes starts as a growable list
 * holding "1", so a caller who never sets it still sends that one type.
 */
package com.zenronix.nbchat.train.api.bo.examRule;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 考卷请求参数实体类
 */
@Data
public class ExamRuleReqBO extends BasePageInfo implements Serializable {

    /**
     * 租户id
     */
    private String tenantCode;

    /**
     * 用户信息
     */
    private String userId;

    /**
     * 课程id
     */
    private String courseId;

    /**
     * 课程名
     */
    private String courseName;

    /**
     * 试卷状态 0未订阅，1已订阅
     */
    private String testState;

    /**
     * 目录信息
     */
    private String catalog;

    /**
     * 试卷状态 0启用 1停用
     */
    private String testPaperState;

    /**
     * 课程状态 0启用 1停用
     */
    private String category2;

    /**
     * 排序选项 0正序 1倒序
     */
    private String sort;

    /**
     * 试题查询参数
     */
    private String queryQuestion;
    /**
     * Unlike courseTypes, content and ids have no default, so they stay null until a caller sets
     * them.
     */
    private String content;
    /**
     * The Lombok setter stores the caller's list reference as given, so later changes to that list
     * show up here.
     */
    private List<String> ids;

    /**
     * 知识点
     */
    private String knowledges;
    /**
     * 部门id
     */
    private String deptId;
    /**
     * 部门范围
     */
    private String deptScope;

    /**
     * 课程类型
     */
    private List<String> courseTypes = new ArrayList<>(Arrays.asList("1"));


}
