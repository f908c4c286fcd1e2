/*
 * Anchor query and update bean that inherits whatever BasePageInfo declares. It adds nullable
 * String filters, and emotion is carried as raw JSON text, not a parsed object. busiType arrives
 * null whenever the caller omits it.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;

/**
 * 虚拟主播（音色）查询/更新请求
 */
@Data
public class TdhVirtualAnchorQueryReqBO extends BasePageInfo implements Serializable {

    /**
     * 主播ID
     */
    private String anchorId;
    /**
     * Owner filter. It is null unless set, like every field here.
     */
    private String userId;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 名称
     */
    private String name;
    /**
     * 定制状态
     */
    private String customizeStatus;
    /**
     * 是否有效
     */
    private String isValid;
    /**
     * 音色ID
     */
    private String volcId;
    /**
     * 试听地址
     */
    private String demoUrl;
    /**
     * 主播来源
     */
    private String anchorSource;
    /**
     * 情感配置（JSON：value、url）
     */
    private String emotion;
    /**
     * 业务类型，为空时查 1
     */
    private String busiType;
}
