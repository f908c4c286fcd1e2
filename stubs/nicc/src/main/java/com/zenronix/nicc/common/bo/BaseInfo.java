package com.zenronix.nicc.common.bo;

import lombok.Data;

import java.io.Serializable;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Data
public class BaseInfo implements Serializable {
    /** The caller's tenant; set from the auth token for HTTP requests. */
    private String tenantCode;
    /** The caller's user id; set from the auth token for HTTP requests. */
    private String _userId;
    /** The tenant an admin acts on. */
    private String targetTenantCode;
}
