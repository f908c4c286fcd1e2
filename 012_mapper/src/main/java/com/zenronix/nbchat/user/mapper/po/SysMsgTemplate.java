package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 站内消息模板
 */
@Data
public class SysMsgTemplate {
    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 消息模板编码
     */
    private String tpCode;

    /**
     * 消息模板名称
     */
    private String tpName;

    /**
     * 消息类型
     */
    private Integer msgType;

    /**
     * 标题
     */
    private String title;

    /**
     * 消息内容模板
     */
    private String content;

    /**
     * 动作类型
     */
    private Integer actionType;

    /**
     * 动作参数
     */
    private String actionData;

    /**
     * 创建时间
     */
    private Date createdAt;

    /**
     * 修改时间
     */
    private Date updatedAt;

    /**
     * 是否有效
     */
    private String isValid;
}
