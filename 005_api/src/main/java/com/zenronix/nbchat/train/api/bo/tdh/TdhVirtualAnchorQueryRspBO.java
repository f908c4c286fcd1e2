/*
 * Flat Serializable view of one voice anchor with Lombok-generated accessors. Nearly every field
 * is a String, including flags, prices and the JSON-like configs. Only createTime, a Date, and
 * orderIndex, an Integer, are typed otherwise.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 虚拟主播（音色）信息
 */
@Data
public class TdhVirtualAnchorQueryRspBO implements Serializable {

    private String customizeStatus;
    private String isSystem;
    private String orderNo;
    private String emotion;
    private String anchorId;
    private String category;
    /**
     * Configuration text, kept unparsed in a String.
     */
    private String anchorConfig;
    private String userId;
    private String tenantCode;
    private String name;
    private String gender;
    private String type;
    private String ageGroup;
    private String voice;
    private String style;
    private String language;
    /**
     * Stored as a String, so a caller must parse it before doing any arithmetic.
     */
    private String price;
    private String label;
    private String anchorSource;
    private String imgAvatar;
    private Date createTime;
    /**
     * The only numeric field. Being an Integer, it can be null, so a sort on it must handle
     * missing values.
     */
    private Integer orderIndex;
    private String isValid;
    private String demoUrl;
    private String vipFlag;
    private String volcId;
    private String busiType;
    private String audioConfig;
    private String paidVoice;
    private String shareStatus;
    /**
     * Also a String, like price, so compare or compute with it only after parsing.
     */
    private String tonePrice;
    /**
     * 语种名称
     */
    private String languageType;
    /**
     * 是否过期
     */
    private String isExpire;
    /**
     * 订单状态
     */
    private String orderStatus;
    /**
     * 定制类型
     */
    private String customizeType;
}
