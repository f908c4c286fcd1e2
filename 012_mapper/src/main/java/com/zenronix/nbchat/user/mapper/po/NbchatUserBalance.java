package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 算力点余额
 */
@Data
public class NbchatUserBalance {
    /**
     * 主键
     */
    private Integer id;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID（企业账户为租户编码）
     */
    private String userId;

    /**
     * 算力点余额
     */
    private Integer score;

    /**
     * 开户算力点
     */
    private Integer ppScore;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;
}
