package com.zenronix.nbchat.train.core.service.tdh.aimatch;

import com.zenronix.nbchat.train.api.tdh.enums.PptTypeEnum;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * PPT生成上下文
 * 存储生成PPT过程中所需的所有上下文信息
 */
@Data
public class PptContext implements Serializable {

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * ppt类型
     */
    private PptTypeEnum pptType;

    /**
     * PPT标题内容
     */
    private String titleContent;

    /**
     * 创作需求内容
     */
    private String creationContent;

    /**
     * 场景列表
     */
    private List<String> scene;

    /**
     * 风格列表
     */
    private List<String> style;

    /**
     * 颜色列表
     */
    private List<String> color;

    /**
     * 用户会员标志
     */
    private String userVipFlag;

    /**
     * 用户选择的模板ID
     */
    private String templatePresetId;

    /**
     * 用户选择的形象ID
     */
    private String avatarPresetId;

    /**
     * 用户选择的音频ID
     */
    private String audioPresetId;

    /**
     * 布局ID（版式ID）
     */
    private String layoutId;

    /**
     * 机器人类型
     */
    private String robotType;

    /**
     * 是否启用模板匹配
     */
    private Boolean enableTemplateMatch = true;

    /**
     * 是否启用形象匹配
     */
    private Boolean enableAvatarMatch = true;

    /**
     * 是否启用音频匹配
     */
    private Boolean enableAudioMatch = true;
}
