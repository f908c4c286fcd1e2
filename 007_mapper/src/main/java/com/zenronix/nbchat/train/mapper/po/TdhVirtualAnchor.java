/*
 * Holds one virtual anchor's data as a plain object: identity, tenant and owner, display
 * attributes, voice and audio settings, prices and status flags, nearly all as strings.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field.
 */
@Data
public class TdhVirtualAnchor implements Serializable {

    /**
     * A fixed value keeps compatible class changes from breaking deserialization.
     */
    private static final long serialVersionUID = -33431261690391424L;

    private String customizeStatus;

    private String isSystem;

    private String orderNo;

    private String emotion;

    private String anchorId;

    private String category;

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

    private String price;

    private String label;

    private String anchorSource;

    private String imgAvatar;

    private Date createTime;

    /**
     * Boxed, so it may be null; check before unboxing.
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

    private String tonePrice;


}
