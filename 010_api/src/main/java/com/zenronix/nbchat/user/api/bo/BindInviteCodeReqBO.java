package com.zenronix.nbchat.user.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 绑定邀请码
 */
@Data
public class BindInviteCodeReqBO implements Serializable {
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 邀请码
     */
    private String inviteCode;
}
