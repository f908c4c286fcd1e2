package com.zenronix.nbchat.robot.mapper.po;

import lombok.Data;

/**
 * 敏感词检测-过滤规则及词表配置查询条件
 */
@Data
public class ChatSensitiveConfQueryCondition {
    private Integer confId; //规则ID
    private String tenantCode; //租户编码
    private Integer filterState; //规则状态
    private String filterType; //过滤类型
    private Integer sensitiveId; //词表配置ID
    private Integer sensitiveState; //敏感库状态
    private String sensitiveFile; //敏感库文件
    private String wordType; //敏感词类型
    private String loadType; //词表内存加载类型
}
