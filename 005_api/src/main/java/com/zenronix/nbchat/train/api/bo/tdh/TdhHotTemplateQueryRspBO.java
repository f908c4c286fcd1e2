/*
 * Holds one queried template record as a serializable response value, and Lombok's @Data supplies
 * accessors, equals, hashCode and toString, with no validation or logic of its own.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class TdhHotTemplateQueryRspBO implements Serializable {
    private String tpId;

    private String userId;

    private String tenantCode;

    private String category;

    private String tpName;

    private String remark;

    private String objectSize;

    private Date createTime;

    private Integer orderIndex;

    private String tpSource;

    /**
     * isValid, isHot and isTdh are plain strings rather than booleans, so this type does not limit
     * their values.
     */
    private String isValid;

    private String isHot;

    private String previewUrl;

    private String replaceTag;

    private String videoUrl;

    private Integer duration;

    private String vipFlag;

    private String scene;

    private String style;

    private String color;

    private String tdhType;

    private String isTdh;

    private String tpState;
}
