/*
 * Whitelist entry that names one user within a tenant, with the time the entry was added.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 培训任务白名单表实体
 */
@Data
public class NbchatTrainTaskWhiteList implements Serializable {

    private static final long serialVersionUID = -1236105724111477349L;

    /**
     * 主键
     */
    private Integer id;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 创建时间
     */
    private Date createTime;
}
