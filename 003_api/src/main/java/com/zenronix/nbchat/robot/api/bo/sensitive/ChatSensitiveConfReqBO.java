/*
 * Query for sensitive-word rules by rule id, tenant, state and type, with paging inherited from
 * BasePageInfo.
 */
package com.zenronix.nbchat.robot.api.bo.sensitive;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

/**
 * Without callSuper, Lombok's equals and hashCode compare only these four fields and ignore the
 * inherited paging values.
 */
@Data
@ToString
@EqualsAndHashCode
public class ChatSensitiveConfReqBO extends BasePageInfo implements Serializable {

    private Integer confId;

    private String tenantCode;

    private Integer filterState;

    private String filterType;
}
