package com.zenronix.nbchat.user.api.bo;

import com.zenronix.nicc.common.bo.BasePageInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 用户查询（按用户ID或手机号）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserQueryReqBO extends BasePageInfo implements Serializable {
    /**
     * 用户ID
     */
    private String uid;

    /**
     * 手机号
     */
    private String phone;
}
