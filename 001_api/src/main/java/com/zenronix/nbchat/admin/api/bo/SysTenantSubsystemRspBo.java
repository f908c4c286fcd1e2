package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 租户下的子系统
 */
@Data
public class SysTenantSubsystemRspBo implements Serializable {
}
