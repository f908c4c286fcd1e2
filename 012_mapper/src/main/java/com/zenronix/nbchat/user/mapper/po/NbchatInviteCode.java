package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 用户邀请码（按用户、业务类型、业务ID各一个）
 */
@Data
public class NbchatInviteCode {
    /**
     * 主键
     */
    private String id;

    /**
     * 邀请码
     */
    private String inviteCode;

    /**
     * 业务类型
     */
    private String bizType;

    /**
     * 业务ID
     */
    private String bizId;

    /**
     * 邀请人（用户ID）
     */
    private String createdBy;

    /**
     * 创建时间
     */
    private Date createdTime;
}
