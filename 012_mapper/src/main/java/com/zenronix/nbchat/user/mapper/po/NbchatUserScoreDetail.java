package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 算力点明细：每次充值/赠送一条，按过期时间消耗
 */
@Data
public class NbchatUserScoreDetail {
    /**
     * 主键
     */
    private Long id;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 算力点类型：会员类型，"0" 为自带
     */
    private String scoreType;

    /**
     * 剩余算力点
     */
    private Integer score;

    /**
     * 描述
     */
    private String scoreDesc;

    /**
     * 状态，见 ScoreStatusType
     */
    private String scoreStatus;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 过期时间
     */
    private Date expireTime;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;
}
