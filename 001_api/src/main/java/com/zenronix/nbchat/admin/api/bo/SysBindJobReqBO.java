package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 员工号绑定请求
 */
@Data
public class SysBindJobReqBO implements Serializable {
}
