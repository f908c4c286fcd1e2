/*
 * Plain data holder for one user's VIP rights record. It carries the tenant and user it belongs
 * to, the VIP version, the rights type and its variant, and a start and end time. It also holds
 * total, used and usable counts with status, config and validity text. Lombok generates its
 * accessors, equals, hashCode and toString.
 */
package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class NbchatUserVipRights implements Serializable {

    /**
     * Fixed serialization version, so instances serialized earlier fail to deserialize if this
     * number changes.
     */
    private static final long serialVersionUID = 996997008406092558L;
    /**
     * ID
     */
    private Integer id;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * VIP版本
     */
    private String vipVersion;

    /**
     * 权益类型
     */
    private String rightsType;

    /**
     * 权益变种类型
     */
    private String customizeType;

    /**
     * 生效时间
     */
    private Date startTime;

    /**
     * vip权益失效时间
     */
    private Date endTime;

    /**
     * 权益总数
     */
    private Integer rightsCount;

    /**
     * 已使用数
     */
    private Integer usedCount;

    /**
     * 最后修改时间
     */
    private Date updateTime;

    /**
     * 权益状态
     */
    private String rightsStatus;

    /**
     * 权益配置
     */
    private String rightsConfig;

    /**
     * 是否有效
     */
    private String isValid;

    /**
     * 用户可用次数
     */
    private Integer usableCount;
}
