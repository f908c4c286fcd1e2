/*
 * Pairs the points consumed with the order number they were charged under.
 */
package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

@Data
public class UserVideoCostResult {

    // 消耗积分
    private Integer score;

    // 订单号
    private String tradeId;
}
