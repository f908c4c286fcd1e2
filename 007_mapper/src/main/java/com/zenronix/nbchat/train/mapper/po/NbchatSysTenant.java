/*
 * Tenant profile row keyed by tenantCode, the code that the other entities use to scope their
 * data. extInfo is free text whose format is not fixed here.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 租户信息
 */
@Data
public class NbchatSysTenant implements Serializable {

    private static final long serialVersionUID = 3360031446115976446L;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 租户名称
     */
    private String tenantName;

    /**
     * 租户描述
     */
    private String tenantDesc;

    /**
     * 租户头像
     */
    private String imgAvatar;

    /**
     * 扩展信息
     */
    private String extInfo;

    /**
     * 创建时间
     */
    private Date createTime;
}
