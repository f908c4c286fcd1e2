package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 帮助中心请求
 */
@Data
public class SysHelpCenterQueryReqBo implements Serializable {
}
