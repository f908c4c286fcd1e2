package com.zenronix.nbchat.user.core.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 微信用户信息（sns/userinfo 返回）
 */
@Data
public class WxUserVO implements Serializable {

    /**
     * 昵称
     */
    private String nickname;

    /**
     * 性别
     */
    private String sex;

    /**
     * 头像地址
     */
    private String headimgurl;
}
