package com.zenronix.nbchat.admin.api.bo.api_token;

import lombok.Data;

import java.io.Serializable;

/**
 * token刷新/创建结果
 */
@Data
public class SysApiTokenRefreshRspBO implements Serializable {
}
