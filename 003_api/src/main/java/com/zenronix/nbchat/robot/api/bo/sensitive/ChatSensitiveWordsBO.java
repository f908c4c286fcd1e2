/*
 * Holds one sensitive word or phrase for a tenant, with its category, creation time and validity
 * flag, and refers to a word-list configuration through sensitiveId.
 */
package com.zenronix.nbchat.robot.api.bo.sensitive;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 敏感词检测-敏感词表
 */
@Data
public class ChatSensitiveWordsBO implements Serializable {
    private String wordId;
    /**
     * Integer here while wordId is a String.
     */
    private Integer sensitiveId;
    private String tenantCode;
    /**
     * 敏感词或词组
     */
    private String wordText;
    /**
     * 敏感词分类
     */
    private String wordType;
    /**
     * 创建时间
     */
    private Date crtTime;

    /**
     * 是否有效
     */
    private String isValid;
}
