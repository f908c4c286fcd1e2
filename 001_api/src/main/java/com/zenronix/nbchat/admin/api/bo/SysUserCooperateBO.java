package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 团队协作信息
 */
@Data
public class SysUserCooperateBO implements Serializable {
}
