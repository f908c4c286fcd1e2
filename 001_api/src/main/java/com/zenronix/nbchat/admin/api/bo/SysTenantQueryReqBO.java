package com.zenronix.nbchat.admin.api.bo;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 租户查询请求
 */
@Data
public class SysTenantQueryReqBO extends BasePageInfo implements Serializable {

    /**
     * 目标租户标识
     */
    private String targetTenant;

    /**
     * 租户名称
     */
    private String tenantName;

    /**
     * 开始时间
     */
    private Date startTime;

    /**
     * 结束时间
     */
    private Date endTime;
}
