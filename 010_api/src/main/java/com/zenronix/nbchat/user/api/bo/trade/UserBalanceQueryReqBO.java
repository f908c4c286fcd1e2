/*
 * Query input naming the user whose score balance is read, optionally narrowed to one tenant.
 */
package com.zenronix.nbchat.user.api.bo.trade;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;

@Data
public class UserBalanceQueryReqBO extends BaseInfo implements Serializable {
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 租户id， 为空，则查询所有租户下积分(按租户进行汇总)
     */
    private String tenantCode;

}
