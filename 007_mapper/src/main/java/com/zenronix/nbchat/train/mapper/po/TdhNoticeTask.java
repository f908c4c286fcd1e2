/*
 * Holds one notification task for a user in a tenant: the ID of the task it reports on, an event
 * type, the work's name, a notification state, the SMS send result, and creation and update times.
 * Event types are stored as strings, so PPT generation is the text "5" and not a number.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 通知任务表实体
 */
@Data
public class TdhNoticeTask implements Serializable {

    private static final long serialVersionUID = -2767369545363523627L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 任务ID(视频任务/PPT/定制订单)
     */
    private String taskId;

    /**
     * 事件类型 1-视频生成 3-数字人形象定制 4-声音音色复刻 5-PPT生成
     */
    private String eventType;

    /**
     * 作品名称
     */
    private String creationName;

    /**
     * 通知状态
     */
    private String noteState;

    /**
     * 短信发送结果
     */
    private String noteResult;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;
}
