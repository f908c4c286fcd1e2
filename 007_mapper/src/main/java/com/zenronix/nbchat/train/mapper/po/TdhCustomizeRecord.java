/*
 * Records one digital-human image or voice customization order for a user in a tenant. The order
 * side holds the order number, pay type, integer price, SKU and order status. The customization
 * side holds its type and status, the parameters as a JSON string, and the resulting human's ID,
 * name, image, demo video, voice name and voice ID. Membership fields, the quality-check status,
 * note and time, a validity window, extension info, a string validity flag and audit fields
 * complete the row.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 数字人形象/声音定制记录表实体
 */
@Data
public class TdhCustomizeRecord implements Serializable {

    /**
     * Java checks this number when reading serialized records, so changing it makes earlier
     * serialized forms unreadable.
     */
    private static final long serialVersionUID = 1895394631553211528L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 定制类型
     */
    private String customizeType;

    /**
     * 类型
     */
    private String type;

    /**
     * 定制状态
     */
    private String customizeStatus;

    /**
     * 订单状态
     */
    private String orderStatus;

    /**
     * 支付方式
     */
    private String payType;

    /**
     * 订单价格
     */
    private Integer orderPrice;

    /**
     * 商品ID
     */
    private String skuId;

    /**
     * 定制参数(JSON)
     */
    private String customizeParamsString;

    /**
     * 数字人ID
     */
    private String tdhId;

    /**
     * 数字人名称
     */
    private String tdhName;

    /**
     * 形象图片
     */
    private String tdhImg;

    /**
     * 形象演示视频
     */
    private String tdhDemo;

    /**
     * 声音名称
     */
    private String voiceName;

    /**
     * 音色ID
     */
    private String volcId;

    /**
     * 会员类型
     */
    private String vipType;

    /**
     * 会员版本
     */
    private String vipTypeSub;

    /**
     * 会员标识
     */
    private String vipFlag;

    /**
     * 质检状态
     */
    private String qcStatus;

    /**
     * 质检说明
     */
    private String qcDesc;

    /**
     * 质检时间
     */
    private Date qcTime;

    /**
     * 有效期开始时间
     */
    private Date startTime;

    /**
     * 有效期结束时间
     */
    private Date endTime;

    /**
     * 扩展信息
     */
    private String extInfo;

    /**
     * 是否有效
     */
    private String isValid;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新人
     */
    private String updateUser;

    /**
     * 更新时间
     */
    private Date updateTime;
}
