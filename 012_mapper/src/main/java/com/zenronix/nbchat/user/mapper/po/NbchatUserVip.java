package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * @description: 用户VIP权益
 */
@Data
public class NbchatUserVip {

    /**
     * id
     */
    private Long id;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户id
     */
    private String userId;

    /**
     * vip编码
     */
    private String vipType;

    /**
     * vip描述
     */
    private String vipDesc;

    /**
     * vip状态
     */
    private String vipStatus;

    /**
     * 是否是企业版
     */
    private String isCompany;

    /**
     * 是否是试用版
     */
    private String isExperienced;

    /**
     * vip有效开始时间
     */
    private Date vipStart;

    /**
     * vip有效结束时间
     */
    private Date vipEnd;

    /**
     * 记录创建时间
     */
    private Date createTime;

    /**
     * 记录修改时间
     */
    private Date updateTime;

    /**
     * VIP版本描述
     */
    private String vipVersion;

}
