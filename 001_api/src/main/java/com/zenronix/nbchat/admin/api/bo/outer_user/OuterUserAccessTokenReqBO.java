package com.zenronix.nbchat.admin.api.bo.outer_user;

import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 外部用户访问 Token 请求参数实体对象。
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OuterUserAccessTokenReqBO extends BaseInfo implements Serializable {

    /**
     * 外部租户标识。
     */
    @ParamNotEmpty
    private String appTenantCode;

    /**
     * 外部用户标识。
     */
    @ParamNotEmpty
    private String appUserId;

}
