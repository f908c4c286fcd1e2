/*
 * Response bean for one prompt preset. It has the request's preset fields plus version data, but
 * no keyword or paging fields.
 */
package com.zenronix.nbchat.robot.api.bo.robot;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * version is a primitive int, so it defaults to 0 when never set. Since only 1 marks the released
 * version, an unset value reads as a historical one.
 */
@Data
public class NbchatPromptRspBO implements Serializable {

    /**
     * 电子智能体编号
     */
    private String tenantCode;

    /**
     * 预设id
     */
    private String presetId;

    /**
     * 预设名称
     */
    private String presetName;

    /**
     * 预设描述
     */
    private String presetDesc;


    /**
     * system 角色
     */
    private String systemRole;

    /**
     * 预设模板内容
     */
    private String template;

    /**
     * 分类
     */
    private String category;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 排序
     */
    private Integer orderIndex;

    /**
     * 预设图片
     */
    private String presetImg;

    /**
     * 是否启用 1=启用，0=停用
     */
    private String isValid;

    /**
     * 版本 1=发布版。其他值代表历史版本
     */
    private int version;
    /**
     * 历史版本号
     */
    private String historyVersion;
}
