package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 租户用户信息
 */
@Data
public class SysTenantUserInfoBO implements Serializable {
}
