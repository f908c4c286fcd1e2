package com.zenronix.nbchat.user.api.bo.notice;

import lombok.Data;

import java.io.Serializable;

/**
 * 定制订单通知（短信 + 公众号）：按定制类型和动作选择模板
 */
@Data
public class NoticeBO implements Serializable {

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 定制订单号
     */
    private String orderId;

    /**
     * 定制类型
     */
    private Type type;

    /**
     * 动作，为空时不发送
     */
    private Action action;

    /**
     * 定制类型
     */
    public enum Type {
        /**
         * 数字人形象定制
         */
        TDH,
        /**
         * 声音定制
         */
        AUDIO
    }

    /**
     * 通知动作
     */
    public enum Action {
        /**
         * 定制（开始制作）
         */
        CUSTOM,
        /**
         * 取消
         */
        CANCEL
    }
}
