package com.zenronix.nbchat.train.mapper.po;

import java.util.Date;

import lombok.Data;

/**
 * 材料
 */
@Data
public class TdhMaterialPackage {

    /**
     * 材料id
     */
    private String pkgId;

    /**
     * 材料名称
     */
    private String pkgName;

    /**
     * 材料类型
     */
    private String pkgType;

    /**
     * 材料描述
     */
    private String pkgDesc;

    /**
     * 封面
     */
    private String pkgCover;

    /**
     * 材料路径
     */
    private String pkgUrl;

    /**
     * 一级分类
     */
    private String category1;

    /**
     * 二级分类
     */
    private String category2;

    /**
     * 关键词
     */
    private String keywords;

    /**
     * 主色
     */
    private String color;

    /**
     * 配色
     */
    private String colorSet;

    /**
     * 创建人
     */
    private String createUser;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;

    /**
     * 排序
     */
    private Integer orderIndex;

    /**
     * 是否有效
     */
    private String isValid;

    /**
     * 状态
     */
    private String status;
}
