package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 同步用户信息
 */
@Data
public class SyncUserBO implements Serializable {
}
