/*
 * Score balance view of one user, either for a single tenant with its detail records or aggregated
 * over all tenants.
 */
package com.zenronix.nbchat.user.api.bo.trade;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The tenantBalance field nests this same type, letting one object carry a second balance level.
 */
@Data
public class UserBalanceBO implements Serializable {

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 租户ID
     */
    private String tenantCode;

    /**
     * 积分余额
     */
    private Integer score;

    /**
     * 更新时间
     */
    private Date updateTime;

    /**
     * 单个租户余额主要展示余额流水
     */
    private List<UserScoreDetailBO> details;

    /**
     * 全租户汇总时 ，租户级别的汇总数据
     */
    private UserBalanceBO tenantBalance;
}
