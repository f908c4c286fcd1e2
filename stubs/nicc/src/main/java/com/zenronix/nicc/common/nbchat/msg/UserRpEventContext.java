package com.zenronix.nicc.common.nbchat.msg;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Data
public class UserRpEventContext implements Serializable {
    private String tenantCode;
    private String userId;
    private String eventType;
    private Date eventTime;
}
