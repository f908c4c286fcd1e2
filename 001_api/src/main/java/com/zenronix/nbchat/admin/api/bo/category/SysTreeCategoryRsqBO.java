package com.zenronix.nbchat.admin.api.bo.category;

import lombok.Data;

import java.io.Serializable;

/**
 * 树形分类
 */
@Data
public class SysTreeCategoryRsqBO implements Serializable {

    /**
     * 分类ID
     */
    private String cateId;

    /**
     * 分类名称
     */
    private String cateName;
}
