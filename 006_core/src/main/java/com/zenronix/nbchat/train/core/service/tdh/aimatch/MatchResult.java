package com.zenronix.nbchat.train.core.service.tdh.aimatch;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * AI匹配结果
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MatchResult implements Serializable {

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 匹配到的模板ID
     */
    private String tdhId;

    /**
     * 匹配到的形象ID列表
     */
    private List<String> tpId;

    /**
     * 匹配原因说明
     */
    private String reason;

    /**
     * AI建议
     */
    private String aiRecommend;

    /**
     * 音频ID
     */
    private String audioId;
}
