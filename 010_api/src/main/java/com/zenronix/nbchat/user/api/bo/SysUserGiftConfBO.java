package com.zenronix.nbchat.user.api.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户赠送权益配置
 */
@Data
public class SysUserGiftConfBO implements Serializable {
    /**
     * 主键
     */
    private Long id;

    /**
     * 推广渠道
     */
    private String channelCode;

    /**
     * 赠送权益类型（功能类型）
     */
    private String giftType;

    /**
     * 赠送次数
     */
    private String giftValue;

    /**
     * 过期时间
     */
    private Date expireTime;
}
