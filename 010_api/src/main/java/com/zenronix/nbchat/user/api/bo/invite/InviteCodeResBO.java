package com.zenronix.nbchat.user.api.bo.invite;

import lombok.Data;

import java.io.Serializable;

/**
 * 用户邀请码
 */
@Data
public class InviteCodeResBO implements Serializable {
    /**
     * 邀请码
     */
    private String inviteCode;
}
