package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 租户申请
 */
@Data
public class TenantApplyBO implements Serializable {
}
