package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 智能匹配结果
 */
@Data
public class TdhAiMatchRspBO implements Serializable {

    /**
     * 数字人ID
     */
    private String tdhId;
    /**
     * 模板ID
     */
    private List<String> tpId;
    /**
     * 背景音乐ID
     */
    private String audioId;
    /**
     * 推荐理由
     */
    private String reason;
    /**
     * AI建议
     */
    private String aiRecommend;
    /**
     * 数字人详情（含音色）
     */
    private TdhVirtualHumanQueryRspBO tdhHumanInfo;
    /**
     * 背景音乐详情
     */
    private TdhAudioQueryRspBO audioInfo;
}
