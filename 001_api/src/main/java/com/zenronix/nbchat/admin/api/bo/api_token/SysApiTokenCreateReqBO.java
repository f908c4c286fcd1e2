/*
 * Request to create an API token, giving the application's name, tenant, user and secret key, an
 * expiry time, the subsystems it covers and its permission settings. Only some of the fields carry
 * the project's own required-parameter annotations.
 */
package com.zenronix.nbchat.admin.api.bo.api_token;

import com.zenronix.nbchat.admin.api.bo.permission.ApiConfigPermission;
import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import com.zenronix.nicc.dc.base.annotions.ParamNotNull;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 创建token
 */
@Data

public class SysApiTokenCreateReqBO extends BaseInfo implements Serializable {
    @ParamNotEmpty
    private String appName;

    private String appTenantCode;

    private String appUserId;

    private String secretKey;

    /**
     * Only the presence of a value is required, with no range set here.
     */
    @ParamNotNull
    private Integer expireTime;

    /**
     * Lists the names of the subsystems the token is for. It carries the same not-empty annotation
     * as appName.
     */
    @ParamNotEmpty
    private List<String> subsystem;

    /** 权限信息 */
    @ParamNotEmpty
    private ApiConfigPermission permission;
}
