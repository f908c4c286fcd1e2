/*
 * Carries optional filter values for PPT record queries; Lombok @Data generates the accessors,
 * equals, hashCode and toString, and any field left null is simply unset.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
public class NbchatPptCondition implements Serializable {
    private List<Integer> statusList;
    private String pptId;
    private String creationName;
    private String searchUserId;//中台查询的当前用户id
    private String vipType;//会员类型
    private String createSource;
    private String industry;
    private String targetTenantCode;
    private String pptType;
    private List<String> creationTypeList;
    /**
     * startTime and endTime bound a time window; nothing here checks that start precedes end.
     */
    private Date startTime;
    private Date endTime;
    private Integer minPartCount;
    private Integer maxPartCount;
    private String phone;
    private String isPay;
    private String userType;
    private String companyName;
    private Integer processCount;
}
