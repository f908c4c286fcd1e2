package com.zenronix.nbchat.user.api.bo.trade;

import com.zenronix.nicc.common.bo.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 算力点开户
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserBalanceAccountReqBO extends BaseInfo implements Serializable {
    /**
     * 用户ID（企业账户为租户编码）
     */
    private String userId;

    /**
     * 初始算力点，为空时按租户取默认
     */
    private Integer score;
}
