/*
 * Holds the result of a sensitive-word save: tenant, words, word type, operation type, and a load
 * type defaulting to the TABLE code.
 */
package com.zenronix.nbchat.robot.api.bo.sensitive;

import com.zenronix.nicc.common.eums.sensitive.SensitiveLoadType;
import lombok.Data;

import java.io.Serializable;

@Data
public class ChatSensitiveWordsSaveResult implements Serializable {
    /**
     * 敏感词加载类型
     */
    private String loadType = SensitiveLoadType.TABLE.getCode();

    /**
     * 租户ID
     */
    private String tenantCode;

    /**
     * 字词集合
     */
    private Iterable<String> wordSet;

    /**
     * 字词类型
     */
    private String wordType;

    /**
     * 字词操作类型
     */
    private String wordOptType;
}
