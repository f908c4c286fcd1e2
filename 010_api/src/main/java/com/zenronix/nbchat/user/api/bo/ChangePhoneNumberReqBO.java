package com.zenronix.nbchat.user.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 更换手机号
 */
@Data
public class ChangePhoneNumberReqBO implements Serializable {
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 新手机号
     */
    private String phone;

    /**
     * 短信验证码
     */
    private String code;
}
