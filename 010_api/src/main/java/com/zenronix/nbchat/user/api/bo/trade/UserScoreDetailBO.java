package com.zenronix.nbchat.user.api.bo.trade;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 算力点明细
 */
@Data
public class UserScoreDetailBO implements Serializable {
    /**
     * 明细ID
     */
    private Long id;

    /**
     * 剩余算力点
     */
    private Integer score;

    /**
     * 算力点类型
     */
    private String scoreType;

    /**
     * 描述
     */
    private String scoreDesc;

    /**
     * 状态，见 ScoreStatusType
     */
    private String scoreStatus;

    /**
     * 过期时间
     */
    private Date expireTime;

    /**
     * 创建时间
     */
    private Date createTime;
}
