package com.zenronix.nbchat.admin.api.bo.rp;

import lombok.Data;

import java.io.Serializable;

/**
 * 租户用户请求
 */
@Data
public class TenantUserReqBO implements Serializable {
}
