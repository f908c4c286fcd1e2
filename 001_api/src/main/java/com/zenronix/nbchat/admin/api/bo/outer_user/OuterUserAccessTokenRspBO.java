package com.zenronix.nbchat.admin.api.bo.outer_user;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 外部用户访问 Token 响应参数实体对象。
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OuterUserAccessTokenRspBO extends BaseInfo implements Serializable {

    /**
     * 外部租户标识。
     */
    private String outerTenant;

    /**
     * 外部用户标识。
     */
    private String usrId;

}
