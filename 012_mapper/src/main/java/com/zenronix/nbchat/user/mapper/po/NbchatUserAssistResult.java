package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户助力详情（助力记录、明细与助力人手机号）
 */
@Data
public class NbchatUserAssistResult implements Serializable {
    /**
     * 助力ID
     */
    private String assistId;

    /**
     * 助力类型
     */
    private String assistType;

    /**
     * 助力状态
     */
    private String assistStatus;

    /**
     * 需助力人数
     */
    private Integer needNum;

    /**
     * 助力人
     */
    private String userId;

    /**
     * 助力人手机号
     */
    private String phone;

    /**
     * 助力时间
     */
    private Date assistTime;
}
