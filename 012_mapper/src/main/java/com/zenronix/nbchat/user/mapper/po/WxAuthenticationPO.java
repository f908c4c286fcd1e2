package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 微信接口凭证
 */
@Data
public class WxAuthenticationPO {
    /**
     * 渠道
     */
    private String channel;

    /**
     * 应用ID
     */
    private String appId;

    /**
     * access_token
     */
    private String accessToken;

    /**
     * 有效期（秒）
     */
    private Integer expiresIn;

    /**
     * 获取时间
     */
    private Date createdTime;
}
