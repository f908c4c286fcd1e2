package com.zenronix.nbchat.robot.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 敏感词检测-敏感词表配置
 */
@Data
public class ChatSensitiveWordsConf {
    private Integer sensitiveId; //词表配置ID
    private String tenantCode; //租户编码
    private Integer sensitiveState; //敏感库状态
    private String sensitiveFile; //敏感库文件，多个以逗号分隔
    private String wordType; //敏感词类型
    private String loadType; //词表内存加载类型
    private String encrypt; //敏感词是否加密
    private String split; //敏感库分隔符
    private Date crtTime; //创建时间
}
