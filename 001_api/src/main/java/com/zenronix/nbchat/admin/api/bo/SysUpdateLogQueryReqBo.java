package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 系统升级日志请求
 */
@Data
public class SysUpdateLogQueryReqBo implements Serializable {
}
