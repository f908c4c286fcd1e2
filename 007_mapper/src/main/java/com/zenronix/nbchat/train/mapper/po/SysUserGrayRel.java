/*
 * Links a user in a tenant to one gray code under a long key; Lombok @Data generates the
 * accessors, equals and hashCode.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 用户灰度关联表实体
 */
@Data
public class SysUserGrayRel implements Serializable {

    private static final long serialVersionUID = -3513960946722239515L;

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
     * 灰度编码
     */
    private String grayCode;
}
