package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 微信用户
 */
@Data
public class WxUserPO {
    /**
     * openId
     */
    private String openId;

    /**
     * unionId
     */
    private String unionId;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 应用ID
     */
    private String appId;

    /**
     * 渠道，见 WxChannelEnum
     */
    private String channel;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 性别
     */
    private String gender;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 创建人
     */
    private String createdBy;

    /**
     * 创建时间
     */
    private Date createdTime;

    /**
     * 更新人
     */
    private String updatedBy;

    /**
     * 更新时间
     */
    private Date updatedTime;
}
