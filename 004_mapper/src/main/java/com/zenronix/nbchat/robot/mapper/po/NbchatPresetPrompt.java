package com.zenronix.nbchat.robot.mapper.po;

import lombok.Data;

import java.util.Date;

//预设提示词PO
@Data
public class NbchatPresetPrompt {
    private String keyword; //关键词
    private String tenantCode; //租户
    private String presetId; //预设提示词Id
    private String presetName; //预设提示词名称
    private String presetDesc; //预设提示词描述
    private String systemRole; //系统角色
    private String template; //提示词模板
    private String category; //分类
    private Date createTime; //创建时间
    private Integer orderIndex; //顺序
    private String presetImg; //预设提示词图片
    private String isValid; //是否有效
    /**
     * A primitive int, so an unset version reads as 0 rather than null, unlike orderIndex.
     */
    private int version; //版本
    private String historyVersion; //历史版本
}
