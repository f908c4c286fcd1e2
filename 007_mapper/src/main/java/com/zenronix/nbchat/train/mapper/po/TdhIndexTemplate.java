package com.zenronix.nbchat.train.mapper.po;

import java.util.Date;

import lombok.Data;

/**
 * 模板材料
 */
@Data
public class TdhIndexTemplate {

    /**
     * 模板id
     */
    private String tplId;

    /**
     * 模板id
     */
    private String newTplId;

    /**
     * 租户码
     */
    private String tenantCode;

    /**
     * 模板名称
     */
    private String tplName;

    /**
     * 模板描述
     */
    private String tplDesc;

    /**
     * 模板配置
     */
    private String tplConfig;

    /**
     * 模板内容
     */
    private String tplContent;

    /**
     * 模板类型
     */
    private String tplType;

    /**
     * 模板分类
     */
    private String categoryCode;

    /**
     * 排序
     */
    private Integer orderIndex;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 是否有效
     */
    private String isValid;

    /**
     * 尺寸
     */
    private String tplSize;

    /**
     * 状态
     */
    private String status;

    /**
     * 标签
     */
    private String tag;
}
