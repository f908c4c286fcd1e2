package com.zenronix.nbchat.robot.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 敏感词检测-敏感词表
 */
@Data
public class ChatSensitiveWords {
    private String wordId; //敏感词ID
    private Integer sensitiveId; //字词集合Id
    private String tenantCode; //租户编码
    private String wordText; //敏感词或词组
    private String wordType; //敏感词分类
    private Date crtTime; //创建时间
    private String isValid; //是否有效
}
