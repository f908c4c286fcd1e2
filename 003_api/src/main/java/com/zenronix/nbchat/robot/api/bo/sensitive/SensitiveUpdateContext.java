/*
 * Holds one tenant's sensitive-word change as a serializable value object: the operation type, the
 * changed blacklist, regex and whitelist words, and the sensitive-word configuration.
 */
package com.zenronix.nbchat.robot.api.bo.sensitive;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zenronix.nicc.common.eums.im.SensitiveOpType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Lombok supplies accessors, a builder and both constructors; unknown JSON properties are skipped
 * rather than failing deserialization, and the word fields accept any Iterable.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class SensitiveUpdateContext implements Serializable {

    /**
     * 租户代码
     */
    private String tenantCode;

    /**
     * 操作类型
     */
    private SensitiveOpType opType;

    /**
     * 黑名单 变更的词汇
     */
    private Iterable<String> blackWords;

    /**
     * 正则匹配 变更的词汇
     */
    private Iterable<String> blackRegWords;

    /**
     * 白名单 变更的词汇
     */
    private Iterable<String> whiteWords;

    /**
     * 敏感词配置
     */
    private ChatSensitiveConfBO sensitiveConf;

}
