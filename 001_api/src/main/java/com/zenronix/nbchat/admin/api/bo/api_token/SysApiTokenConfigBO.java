package com.zenronix.nbchat.admin.api.bo.api_token;

import lombok.Data;

import java.io.Serializable;

/**
 * token配置信息
 */
@Data
public class SysApiTokenConfigBO implements Serializable {
}
