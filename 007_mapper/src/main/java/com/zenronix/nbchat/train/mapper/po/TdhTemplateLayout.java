/*
 * Describes one video layout keyed by layout ID and owned by a tenant and user. It holds the
 * layout's source, state, VIP-only flag, integer order index and validity flag, plus its creator,
 * updater and both times. Templates reach layouts through TdhTemplateLayoutRel rows that carry the
 * same layoutId.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 视频布局表实体
 */
@Data
public class TdhTemplateLayout implements Serializable {

    private static final long serialVersionUID = -381356731014899159L;

    /**
     * 布局ID
     */
    private String layoutId;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 布局来源
     */
    private String layoutSource;

    /**
     * 布局状态
     */
    private String layoutState;

    /**
     * 是否VIP专属
     */
    private String vipFlag;

    /**
     * 排序
     */
    private Integer orderIndex;

    /**
     * 是否有效
     */
    private String isValid;

    /**
     * 创建人
     */
    private String createBy;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新人
     */
    private String updateBy;

    /**
     * 更新时间
     */
    private Date updateTime;
}
