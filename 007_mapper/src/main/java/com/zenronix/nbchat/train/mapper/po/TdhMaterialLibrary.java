/*
 * Holds one image material in the library: a string ID, the package it belongs to, a name, a
 * string validity flag, and creation and update times; Lombok generates the accessors.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 素材库(图片素材)表实体
 */
@Data
public class TdhMaterialLibrary implements Serializable {

    private static final long serialVersionUID = -1243632934484041835L;

    /**
     * 主键
     */
    private String id;

    /**
     * 素材包ID
     */
    private String pkgId;

    /**
     * 名称
     */
    private String name;

    /**
     * 是否有效
     */
    private String isValid;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;
}
