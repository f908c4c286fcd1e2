/*
 * Holds one portfolio header for a user in a tenant: its string ID, a validity flag, creation
 * time, last updater and update time; works are listed in TdhPortfolioObjectRel rows that carry
 * the same portId.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 作品集表实体
 */
@Data
public class TdhPortfolio implements Serializable {

    private static final long serialVersionUID = -3025989390167448125L;

    /**
     * 作品集ID
     */
    private String portId;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 是否有效
     */
    private String isValid;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新人
     */
    private String updateUser;

    /**
     * 更新时间
     */
    private Date updateTime;
}
