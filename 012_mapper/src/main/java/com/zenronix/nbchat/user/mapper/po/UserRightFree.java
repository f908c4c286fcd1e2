package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

/**
 * 用户各类权益剩余次数
 */
@Data
public class UserRightFree {
    /**
     * 权益类型
     */
    private String type;

    /**
     * 剩余次数
     */
    private Integer free;
}
