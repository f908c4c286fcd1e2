package com.zenronix.nbchat.admin.api.bo.outer_user;

import lombok.Data;

import java.io.Serializable;

/**
 * 外部用户同步请求
 */
@Data
public class OuterUserSyncReqBO implements Serializable {
}
