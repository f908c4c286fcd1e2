/*
 * Row of nbchat_bubble_config binding a bubble id and type to a config level and value per tenant.
 */
package com.zenronix.nbchat.robot.mapper.po;

import lombok.Data;

/**
 * 联想气泡配置(nbchat_bubble_config)
 */
@Data
public class NbchatBubbleConfig {
    private Integer bubbleId; //联想气泡Id
    private String type; //类型
    private String configLevel; //设置层级
    private String configLevelVal; //设置层级值
    private String tenantCode; //租户编码
}
