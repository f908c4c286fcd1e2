/*
 * Holds one customize-record request as a mutable Lombok bean: @Data generates its getters,
 * setters, equals, hashCode and toString, and Serializable lets it cross service boundaries. It
 * also inherits whatever BasePageInfo declares. Every field is a wrapper or reference type with no
 * initial value, so a filter the caller leaves unset stays null, never zero or empty.
 * customizeParams is typed Object, so any structure can be carried there.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 数字人/声音定制记录请求：下单、我的定制和运营平台查询共用，字段按名称复制到定制记录及查询条件
 */
@Data
public class TdhCustomizeRecordQueryReqBO extends BasePageInfo implements Serializable {

    /**
     * 主键
     */
    private Long id;
    /**
     * Owner of the record. Like the other fields, it stays null unless a caller sets it.
     */
    private String userId;
    /**
     * 手机号，运营平台按手机号查询用户的定制记录
     */
    private String phone;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 定制类型
     */
    private String customizeType;
    /**
     * 定制状态
     */
    private String customizeStatus;
    /**
     * 订单价格
     */
    private Integer orderPrice;
    /**
     * 商品ID
     */
    private String skuId;
    /**
     * 形象名称
     */
    private String tdhName;
    /**
     * 声音名称
     */
    private String voiceName;
    /**
     * 定制参数
     */
    private Object customizeParams;
    /**
     * 数字人ID
     */
    private String tdhId;
    /**
     * 音色ID
     */
    private String volcId;
    /**
     * 会员类型
     */
    private String vipType;
    /**
     * 会员子类型
     */
    private String vipTypeSub;
    /**
     * 会员标识
     */
    private String vipFlag;
    /**
     * 支付方式
     */
    private String payType;
    /**
     * 质检状态
     */
    private String qcStatus;
    /**
     * 质检开始时间
     */
    private Date qcTimeStart;
    /**
     * 质检结束时间
     */
    private Date qcTimeEnd;
    /**
     * 共享状态
     */
    private String shareStatus;
    /**
     * 是否有效
     */
    private String isValid;
}
