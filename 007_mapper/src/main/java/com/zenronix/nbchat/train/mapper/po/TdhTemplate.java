/*
 * Holds a template record as a mutable data object with no logic of its own; Lombok generates all
 * of its accessors and value methods.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so two
 * instances with equal field values compare equal.
 */
@Data
public class TdhTemplate implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 188568663924454899L;
    private String relId;
    private String relPreviewUrl;
    private String relContent;
    private String tpType;
    private String borderType;
    private String tag;
    private String backType;
    private Integer priority;
    //模板id
    private String tpId;
    private String userId;
    private String tenantCode;
    private String category;
    private String tpName;
    private String objectSize;
    private String contentSize;
    private String tpContent;
    private Date createTime;
    private Date updateTime;
    private Integer orderIndex;
    private String tpSource;
    private String isValid;
    private String isHot;
    private String previewUrl;
    private String remark;
    private String tmpId;
    private String replaceTag;
    private String videoUrl;
    private String videoName;
    private Integer duration;
    private String vipFlag;
    private String scene;
    private String style;
    private String color;
    private String tdhType;
    private String isTdh;
    private String tpState;
    private String tplType;
}
