/*
 * Holds the request fields for a virtual human: identity, tenant and user, images, type, tags,
 * pose, source, ordering and validity flags. Lombok @Data generates the accessors.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class TdhVirtualHumanReqBO implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable across builds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -84139554054157398L;
    private String customizeStatus;
    private String orderNo;
    private String tdhId;
    private String tenantCode;
    private String gender;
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
}
