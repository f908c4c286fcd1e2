/*
 * Carries one queried virtual human record back to callers: its image, type, tags and ownership
 * fields, along with order, quality-check, payment and favorite state and nested voice details.
 * Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class TdhVirtualHumanQueryRspBO implements Serializable {
    /**
     * Every new instance starts as "0", so callers that never set it read "0" rather than null.
     */
    private String isExpire = "0";
    private String orderStatus;
    private String avatar;
    private String customizeStatus;
    private String orderNo;
    private String tdhId;
    private String gender;
    private String tenantCode;
    private String userId;
    private String tdhImg;
    private String tdhImgThu;
    private String tdhType;
    private String tdhName;
    private String tdhTags;
    private String poseType;
    private String tdhSource;
    private Date createTime;
    private Integer orderIndex;
    private String isValid;
    private String vipFlag;
    private String targetVoice;
    private String tdhGroup;
    /**
     * 质检状态
     */
    private String qcStatus;
    /**
     * 支付方式
     */
    private String payType;
    /**
     * 是否收藏 "true"/"false"
     */
    private String isFavorite;
    /**
     * 收藏时间
     */
    private Date favoriteTime;
    /**
     * 音色信息
     */
    private TdhVirtualAnchorQueryRspBO voiceInfo;
}
