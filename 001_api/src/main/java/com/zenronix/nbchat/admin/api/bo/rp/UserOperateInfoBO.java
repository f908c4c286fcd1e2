package com.zenronix.nbchat.admin.api.bo.rp;

import lombok.Data;

import java.io.Serializable;

/**
 * 用户操作信息
 */
@Data
public class UserOperateInfoBO implements Serializable {
}
