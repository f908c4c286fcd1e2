package com.zenronix.nbchat.robot.mapper.po;

import lombok.Data;

/**
 * 敏感词检测-敏感词查询条件
 */
@Data
public class ChatSensitiveWordsQueryCondition {
    private String wordId; //敏感词ID
    private Integer sensitiveId; //字词集合Id
    private String tenantCode; //租户编码
    private String wordKey; //字词键
    private String wordType; //字词类型
    private String wordText; //字词文本
    private String isValid; //是否有效
}
