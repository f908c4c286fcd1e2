package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 站内消息记录
 */
@Data
public class SysMsgRecord {
    /**
     * 主键
     */
    private Long id;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 接收人
     */
    private String userId;

    /**
     * 消息模板编码
     */
    private String tpCode;

    /**
     * 消息类型
     */
    private Integer msgType;

    /**
     * 标题
     */
    private String title;

    /**
     * 内容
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
     * 发送者
     */
    private String senderId;

    /**
     * 是否已读
     */
    private String isRead;

    /**
     * 是否已弹窗
     */
    private String isPopup;

    /**
     * 创建时间
     */
    private Date createdAt;

    /**
     * 修改时间
     */
    private Date updatedAt;
}
