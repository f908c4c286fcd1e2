package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 用户意见反馈
 */
@Data
public class UserSuggestion {
    /**
     * 主键
     */
    private String suggestId;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 业务ID（如视频任务）
     */
    private String busiId;

    /**
     * 问题类型
     */
    private String issueType;

    /**
     * 产品模块
     */
    private String productModule;

    /**
     * 反馈内容
     */
    private String content;

    /**
     * 附件（JSON）
     */
    private String attachment;

    /**
     * 处理状态
     */
    private String suggestionState;

    /**
     * 退款交易流水号
     */
    private String orderNo;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 审核时间
     */
    private Date auditTime;
}
