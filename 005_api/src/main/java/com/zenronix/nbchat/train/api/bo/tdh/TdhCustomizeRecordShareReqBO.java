/*
 * A standalone Serializable bean with no base class, holding the four values used to change one
 * record's share status.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;

/**
 * 我的定制-修改租户共享状态请求
 */
@Data
public class TdhCustomizeRecordShareReqBO implements Serializable {

    /**
     * 订单号
     */
    private String orderNo;
    private String userId;
    /**
     * 定制类型
     */
    private String customizeType;
    /**
     * 共享状态
     */
    private String shareStatus;
}
