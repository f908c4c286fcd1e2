package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 数字人/声音定制记录
 */
@Data
public class TdhCustomizeRecordQueryRspBO implements Serializable {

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
     * 定制参数(JSON)
     */
    private String customizeParamsString;
    /**
     * 形象图片
     */
    private String tdhImg;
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
    /**
     * 形象演示
     */
    private String tdhDemo;
    /**
     * 是否过期
     */
    private String isExpire;
    /**
     * 用户姓名
     */
    private String name;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 用户类型
     */
    private String userType;
    /**
     * 企业名称
     */
    private String companyName;
    /**
     * 共享状态
     */
    private String shareStatus;
}
