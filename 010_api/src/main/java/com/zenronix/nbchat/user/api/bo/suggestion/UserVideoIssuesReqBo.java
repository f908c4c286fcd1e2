/*
 * Holds the criteria for a paged query or handling request on user video issues: identity and
 * tenant fields, time ranges, state lists and video duration bounds, with paging inherited from
 * BasePageInfo. Lombok generates accessors, equals, hashCode and toString from the fields declared
 * here, and the class implements Serializable.
 */
package com.zenronix.nbchat.user.api.bo.suggestion;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.time.LocalTime;
import java.util.Date;
import java.util.List;

/**
 * With callSuper false, equals and hashCode compare only this class's own fields, so two requests
 * that differ only in inherited paging values count as equal.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class UserVideoIssuesReqBo extends BasePageInfo implements Serializable {
    private String userId;
    private String tenantCode;
    private String tradeId;
    /**
     * Boxed, so an unset score stays null and can be told apart from a score of zero.
     */
    private Integer score;
    private String remark;
    private Date expireTime;
    /**
     * Primitive flag, so it is false when not supplied, and Lombok names its getter isNeedRefund
     * rather than getNeedRefund.
     */
    private boolean needRefund;
    /**
     * Like needRefund, it defaults to false and has no null state.
     */
    private boolean needGive;

    /** 问题id */
    private String bizId;

    /** 反馈id */
    private String suggestId;

    /** 业务反馈ID */
    private String busiId;

    /** 用户姓名 */
    private String username;

    /** 描述 */
    private String content;

    /** 手机号 */
    private String phone;

    /** 问题类型 */
    private String issueType;

    /** 问题对应的产品模块 */
    private String productModule;

    /**
     * 用户单位名称
     */
    private String companyName;

    /**
     * 用户划分
     */
    private String userType;

    /**
     * 开始时间
     */
    private Date startTime;

    /**
     * 结束时间
     */
    private Date endTime;


    /**
     * 租户id
     */
    private String targetTenantCode;

    /**
     * 审核时间开始
     */
    private Date auditTimeBegin;

    /**
     * 审核时间结束
     */
    private Date auditTimeOver;

    /**
     * 问题创建时间开始
     */
    private Date createTimeBegin;

    /**
     * 问题创建时间结束
     */
    private Date createTimeOver;

    /**
     * 局部时间开始
     */
    private LocalTime partStartTime;

    /**
     * 局部时间结束
     */
    private LocalTime partEndTime;

    /**
     * 工单状态列表
     */
    private List<String> taskStateList;

    /**
     * 工单创建开始时间
     */
    private Date createStartTime;

    /**
     * 工单创建结束时间
     */
    private Date createTimeEnd;

    /** 反馈状态 */
    private String suggestionState;

    /**
     * 发布时视频的最小时间
     */
    private Integer minVideoDuration;

    /**
     * 发布时视频的最大时间
     */
    private Integer maxVideoDuration;

    /**
     * 用户是否有效
     */
    private String isValid;

    /**
     * 受理人手机号
     */
    private String platformPhone;

    /**
     * 受理人名称
     */
    private String CreationName;

    /**
     * 闲置队列
     */
    private String idleQueue;

    /**
     * 闲置天数
     */
    private Integer days;

    /** 反馈所在页面 */
    private String pageSource;

}
