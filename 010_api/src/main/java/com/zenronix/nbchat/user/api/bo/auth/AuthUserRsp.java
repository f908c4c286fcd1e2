package com.zenronix.nbchat.user.api.bo.auth;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 认证结果
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AuthUserRsp implements Serializable {
    /**
     * 提示信息
     */
    private String msg;

    /**
     * 跳转地址
     */
    private String redirect;

    /**
     * 登录令牌
     */
    private String authToken;

    /**
     * 用户状态：1 新注册，2 已注册
     */
    private Integer status;
}
