package com.zenronix.nicc.common.nbchat.msg;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Data
public class RebateInviteMsgContext implements Serializable {
    private String tenantCode;
    private String userId;
    private String eventType;
    private Date eventTime;
    private Map<String, Object> extParams;
}
