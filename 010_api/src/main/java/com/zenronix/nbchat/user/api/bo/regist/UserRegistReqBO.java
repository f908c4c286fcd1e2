package com.zenronix.nbchat.user.api.bo.regist;

import com.zenronix.nicc.common.bo.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 用户注册（用户名密码）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserRegistReqBO extends BaseInfo implements Serializable {
    /**
     * 用户名
     */
    private String username;

    /**
     * 密码
     */
    private String password;

    /**
     * 昵称
     */
    private String name;

    /**
     * 真实姓名
     */
    private String userRealityName;

    /**
     * 性别，为空时为 "0"
     */
    private String gender;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 加入方式，见 JoinTenantType，为空时为自主注册
     */
    private String joinType;

    /**
     * 推广渠道
     */
    private String promChannel;

    /**
     * 客户端 User-Agent
     */
    private String clientUa;

    /**
     * 客户端IP
     */
    private String clientIp;
}
