package com.zenronix.nbchat.robot.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 敏感词检测-过滤规则
 */
@Data
public class ChatSensitiveConf {
    private Integer confId; //规则ID
    private String tenantCode; //租户编码
    private String skillGids; //关联技能组
    private String channels; //关联渠道
    private Integer filterState; //规则状态
    private String filterType; //过滤类型
    private Date crtTime; //规则创建时间
}
