/*
 * Links one template to one layout per row, under its own string ID and creation time, so a
 * template with several layouts has several rows.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 模板布局关联表实体
 */
@Data
public class TdhTemplateLayoutRel implements Serializable {

    private static final long serialVersionUID = -252507250120399701L;

    /**
     * 主键
     */
    private String id;

    /**
     * 模板ID
     */
    private String tpId;

    /**
     * 布局ID
     */
    private String layoutId;

    /**
     * 创建时间
     */
    private Date createTime;
}
