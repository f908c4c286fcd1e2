/*
 * Holds one category record as plain fields, with the parent and level fields linking categories
 * into a tree per tenant; it carries no logic of its own.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class NbchatTrainCourseCategory implements Serializable {


    /**
     * 最多可选择的分类个数
     */
    private Integer limit;

    /**
     * ID
     */
    private String cateId;

    /**
     * 分类名称
     */
    private String cateName;

    /**
     * 分类显示名称
     */
    private String cateNameNick;

    /**
     * 父分类ID
     */
    private String parentId;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 是否有效
     */
    private String isValid;

    /**
     * 分类级别
     */
    private Integer cateLevel;

    /**
     * 显示排序
     */
    private Integer orderIndex;

    /**
     * Java serialization checks this value when reading, so changing it stops previously
     * serialized instances from deserializing.
     */
    private static final long serialVersionUID = 286613025581711194L;
}
