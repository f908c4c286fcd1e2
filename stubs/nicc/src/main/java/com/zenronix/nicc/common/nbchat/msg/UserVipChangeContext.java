package com.zenronix.nicc.common.nbchat.msg;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserVipChangeContext implements Serializable {
    private String tenantCode;
    private String userId;
    private String eventType;
    private String vipType;
    private String vipStatus;
    private String vipDesc;
    private Date vipStart;
    private Date vipEnd;
    private Integer days;
    private Integer cycle;
    private Date createTime;
}
