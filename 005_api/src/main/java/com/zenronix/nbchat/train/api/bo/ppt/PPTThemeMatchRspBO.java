/*
 * Result of a theme match: robot type, preset prompt id and prompt content, the recommended id in
 * pkgId, and a string AI-recommendation flag.
 */
package com.zenronix.nbchat.train.api.bo.ppt;

import lombok.Data;

import java.io.Serializable;

@Data
public class PPTThemeMatchRspBO implements Serializable {

    /**
     * 机器人类型
     */
    private String robotType;

    /**
     * 预设提示词id
     */
    private String presetId;

    /**
     * 提示词内容
     */
    private String content;

    /**
     * 推荐id
     */
    private String pkgId;

    /**
     * 是否ai推荐
     */
    private String aiRecommend;
}
