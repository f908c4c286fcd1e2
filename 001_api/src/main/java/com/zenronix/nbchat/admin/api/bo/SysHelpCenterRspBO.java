package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 帮助中心信息
 */
@Data
public class SysHelpCenterRspBO implements Serializable {
}
