package com.zenronix.nbchat.user.api.bo.vip;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class NbchatUserVipRightsBO implements Serializable {
    /**
     * Keep this value fixed while the field layout stays compatible. Changing it makes already
     * serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 996997008406092558L;

    /**
     * 交易码
     */
    private String exCode;
    /**
     * 商品类型
     */
    private String payType;
    /**
     * 归属租户
     */
    private String targetTenantCode;
    /**
     * 扩展信息
     */
    private String extInfo;
    /**
     * vip会员标识
     */
    private String vipFlag;
    /**
     * 是否为免费体验
     */
    private Boolean isFreeExperience = Boolean.FALSE;
    /**
     * 订单号
     */
    private String orderNo;


    //自增id
    private Integer id;

    /**
     * 租户code
     */
    private String tenantCode;

    /**
     * 用户id
     */
    private String userId;

    /**
     * vip体系版本
     * "vip体系版本
     * 1-新版，有效期，先消”"
     */
    private String vipVersion;

    /**
     * VIP权益类别
     * "VIP权益类别
     * 1-AI对话权益
     * 2-AI绘画绘画权益"
     */
    private String rightsType;


    /**
     * 定制权益类型
     * "定制类型
     * 1-仅时间"
     */
    private String customizeType;

    /**
     * 权益开始时间
     */
    private Date startTime;
    /**
     * 权益结束时间
     */
    private Date endTime;
    /**
     * 权益数量
     */
    private Integer rightsCount;

    /**
     * 新增使用量
     */
    private Integer addCount;
    /**
     * 已使用量
     */
    private Integer usedCount;
    /**
     * 可用数量
     */
    private Integer usableCount;
    /**
     * 更新时间
     */
    private Date updateTime;
    /**
     * 权益状态
     * "权益状态：
     * 0-可以使用
     * -1-余额不足
     * 1-过期"
     */
    private String rightsStatus;
    /**
     * 权益标配信息
     */
    private String rightsConfig;
    /**
     * 数据状态
     * "数据状态
     * 0-有效
     * -1无效"
     */
    private String isValid;
}
