package com.zenronix.nbchat.user.api.bo.user;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户VIP试用
 */
@Data
public class SysUserVipTrialBO implements Serializable {
    /**
     * 主键
     */
    private Long id;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 功能类型，见 FeatureType
     */
    private String featureType;

    /**
     * 总次数
     */
    private Integer totalCount;

    /**
     * 已用次数
     */
    private Integer usedCount;

    /**
     * 发放时间
     */
    private Date grantTime;

    /**
     * 更新时间
     */
    private Date updateTime;

    /**
     * 过期时间
     */
    private Date expireTime;
}
