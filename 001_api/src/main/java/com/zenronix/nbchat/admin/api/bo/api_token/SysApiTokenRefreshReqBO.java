package com.zenronix.nbchat.admin.api.bo.api_token;

import lombok.Data;

import java.io.Serializable;

/**
 * 刷新token请求
 */
@Data
public class SysApiTokenRefreshReqBO implements Serializable {
}
