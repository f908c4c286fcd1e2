package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;

/**
 * 智能匹配请求：按PPT内容匹配模板、数字人和背景音乐，字段按名称复制到匹配上下文
 */
@Data
public class TdhAiMatchReqBO extends BaseInfo implements Serializable {

    /**
     * 用户ID
     */
    private String userId;
    /**
     * ppt类型
     */
    private String pptType;
    /**
     * PPT标题内容
     */
    private String titleContent;
    /**
     * 创作需求内容
     */
    private String creationContent;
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
    private Boolean enableTemplateMatch;
    /**
     * 是否启用形象匹配
     */
    private Boolean enableAvatarMatch;
    /**
     * 是否启用音频匹配
     */
    private Boolean enableAudioMatch;
}
