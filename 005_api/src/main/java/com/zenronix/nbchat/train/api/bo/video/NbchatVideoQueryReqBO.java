/*
 * Request filters for querying videos, with paging fields inherited from BasePageInfo and
 * accessors generated by Lombok.
 */
package com.zenronix.nbchat.train.api.bo.video;

import com.zenronix.nbchat.train.api.bo.VipItemBO;
import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
public class NbchatVideoQueryReqBO extends BasePageInfo implements Serializable {

    private String targetTenantCode;

    private String creationSource;

    private Integer minVideoDuration;

    private Integer maxVideoDuration;

    private Date startTime;

    private Date endTime;

    private String creationType;

    /**
     * This flag is held as a String rather than a Boolean, so the values it accepts are set by
     * whoever reads it.
     */
    private String isPay;

    private String userType;

    private String phone;

    private String companyName;

    private List<String> taskStateList;
    private String idleQueue;

    private String isValid;

    /**
     * Starts as true, so a request that never sets it stays paged, while a setter call can replace
     * it with false or null.
     */
    private Boolean isPaged = true;

    /**
     * 会员类型条件
     */
    private List<VipItemBO> vipTypes;
}
