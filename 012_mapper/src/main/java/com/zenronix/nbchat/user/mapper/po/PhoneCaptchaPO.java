package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 短信验证码记录
 */
@Data
public class PhoneCaptchaPO {
    /**
     * 主键
     */
    private String id;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 验证码
     */
    private String code;

    /**
     * 渠道
     */
    private String appId;

    /**
     * 发送时间
     */
    private Date createdTime;

    /**
     * 过期时间
     */
    private Date expiredTime;
}
