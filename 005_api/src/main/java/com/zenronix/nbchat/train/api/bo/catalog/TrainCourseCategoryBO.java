/*
 * Serializable holder for one course category: its id, names, parent id, level, tenant, validity
 * flag, creation time and a limit. Lombok @Data generates accessors, equals, hashCode and
 * toString, and the validity flag is held as a String rather than a boolean.
 */
package com.zenronix.nbchat.train.api.bo.catalog;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class TrainCourseCategoryBO implements Serializable {

    /**
     * 分类id
     */
    private String cateId;

    /**
     * 分类名称
     */
    private String cateName;

    /**
     * 分类昵称
     */
    private String cateNameNick;

    /**
     * 父分类id
     */
    private String parentId;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 租户id
     */
    private String tenantCode;

    /**
     * 是否有效
     */
    private String isValid;

    /**
     * 分类等级
     */
    private Integer cateLevel;

    /**
     * 限制
     */
    private Integer limit;
}
