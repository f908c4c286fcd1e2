/*
 * Holds one tenant's sensitive-word filtering rule: its id, the linked skill groups and channels
 * stored as plain strings, the rule state, the filter type and the creation time.
 */
package com.zenronix.nbchat.robot.api.bo.sensitive;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok generates accessors, equals, hashCode and toString from these seven fields.
 */
@Data
@ToString
@EqualsAndHashCode
public class ChatSensitiveConfBO implements Serializable {

    /**
     * 规则ID
     */
    private Integer confId;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 关联技能组
     */
    private String skillGids;

    /**
     * 关联渠道
     */
    private String channels;

    /**
     * 规则状态
     */
    private Integer filterState;

    /**
     * 过滤类型
     */
    private String filterType;

    /**
     * 规则创建时间
     */
    private Date crtTime;
}
