/*
 * Bundles optional filters for querying video issue and suggestion records: tenant and user scope,
 * several begin and end date pairs, duration bounds, a list of task states, and text fields such
 * as phone, company and issue type. Every field is a reference type, so each one stays null until
 * it is set through the accessors that Lombok's @Data generates.
 */
package com.zenronix.nbchat.user.mapper.po;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Submission time has two separate pairs of bounds, createTimeBegin/createTimeOver and
 * createStartTime/createTimeEnd. They are independent fields, so setting one pair leaves the other
 * null.
 */
@Data
public class UserVideoIssuesCondition {

    /**
     * This is the tenant the query is scoped to, while targetTenantCode further down is a separate
     * field that holds its own value.
     */
    private String tenantCode;

    /**
     *  业务用户id或企业id
     */
    private String userId;
    /**
     * 反馈问题id
     */
    private String suggestId;
    /**
     *  提交时间 - 开始
     */
    private Date createTimeBegin;

    /**
     * 提交时间 - 完成
     */
    private Date createTimeOver ;

    /**
     *  目标租户
     */
    private String targetTenantCode ;

    /**
     * 审核时间 - 开始
     */
    private Date auditTimeBegin;
    /**
     * 审核时间 - 结束
     */
    private Date auditTimeOver;

    /**
     * 页面来源
     */
    private String pageSource;


    /**
     * 开始时间
     */
    private Date startTime;

    /**
     * 结束时间
     */
    private Date endTime;

    /**
     * 用户类型
     */
    private String userType;

    /**
     * 队列
     */
    private String idleQueue;

    /**
     * 最小视频时长
     */
    private Integer minVideoDuration;

    /**
     * 最大视频时长
     */
    private Integer maxVideoDuration;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 状态集合
     */
    private List<String> taskStateList;

    /**
     * 创建开始时间
     */
    private Date createStartTime;

    /**
     * 创建结束时间
     */
    private Date createTimeEnd;

    /**
     * 问题类型
     */
    private String issueType;

    /**
     * 产品模块
     */
    private String productModule;

    /**
     * 问题状态
     */
    private String suggestionState;

    /**
     * 企业名称
     */
    private String companyName;

    /**
     * 平台手机号
     */
    private String platformPhone;

    /**
     * 最近x天
     */
    private Integer days;

}
