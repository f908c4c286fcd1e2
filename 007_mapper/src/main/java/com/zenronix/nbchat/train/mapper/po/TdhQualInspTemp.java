/*
 * Describes one quality-inspection template of a tenant: an integer ID, name, description,
 * category code, an integer use count, a string validity flag, and who created and last updated it
 * and when; Lombok @Data generates the accessors, equals and hashCode.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 质检模板表实体
 */
@Data
public class TdhQualInspTemp implements Serializable {

    private static final long serialVersionUID = -3113053099347416733L;

    /**
     * 主键
     */
    private Integer id;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 模板名称
     */
    private String tempName;

    /**
     * 模板描述
     */
    private String tempDesc;

    /**
     * 分类编码
     */
    private String cateCode;

    /**
     * 使用次数
     */
    private Integer useCount;

    /**
     * 是否有效
     */
    private String isValid;

    /**
     * 创建人
     */
    private String createUser;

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
