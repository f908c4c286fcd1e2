/*
 * Serializable Lombok holder for operations statistics: counts of tenants, tenant users,
 * enterprises, enterprise users, videos, successful videos, PPTs and questions, a last login time
 * and a list of per-tenant entries.
 */
package com.zenronix.nbchat.train.api.bo.report.op;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/***
 * @Description: 运营统计数据信息
 */
@Data
public class TrainOpReportRspBO implements Serializable {

    /**
     * Each Total field has a Num counterpart for the same measure; being primitive ints, unset
     * counts read as 0, never null.
     */
    private int tenantTotal;
    private int tenantUserTotal;
    private int enterpriseTotal;
    private int enterpriseUserTotal;
    private int videoTotal;
    private int videoSuccessTotal;
    private int pptTotal;
    private int questionTotal;
    private Date lastLoginTime;

    /**
     * Stays null until set, since no default list is assigned.
     */
    private List<TrainOpTenantRspBO> opTenantRspBOList;

    private int tenantNum;
    private int tenantUserNum;
    private int enterpriseNum;
    private int enterpriseUserNum;
    private int videoNum;
    private int videoSuccessNum;
    private int pptNum;
    private int questionNum;
}
