/*
 * Request to match a PPT theme, carrying the user, tenant, wanted scene, style and color, and the
 * preset and image prompt ids and texts; style and color are lists, so several values can be sent
 * at once.
 */
package com.zenronix.nbchat.train.api.bo.ppt;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * For the primitive boolean trim, Lombok generates isTrim and setTrim, and trim is false unless
 * set.
 */
@Data
public class PPTThemeMatchReqBO implements Serializable {

    /**
     * 用户id
     */
    private String userId;

    /**
     * 租户id
     */
    private String tenantCode;

    /**
     * 场景：medical 医疗、technology 科技、campus 政务、general 通用
     */
    private String scene;

    /**
     * 风格：简约（Minimal）、商务（Business）、清新（Fresh）、创意（Creative）
     */
    private List<String> style;

    /**
     * 配色：red、orange
     */
    private List<String> color;


    /**
     * 预设提示词id
     */
    private String presetId;


    /**
     * 配图提示词id
     */
    private String imagePromptId;

    /**
     * 是否通过left裁剪，兼容旧版
     */
    private boolean trim;

    /**
     * 预设提示词原文
     */
    private List<String> presetPrompts;

    /**
     * 机器人类型
     */
    private String robotType;


}
