package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 邀请码
 */
@Data
public class InviteCodePO {
    /**
     * 邀请码
     */
    private String inviteCode;

    /**
     * 使用者
     */
    private String userId;

    /**
     * 是否已使用
     */
    private Boolean isDeleted;

    /**
     * 过期时间，为空时不过期
     */
    private Date expTime;

    /**
     * 使用次数
     */
    private Integer useCount;
}
