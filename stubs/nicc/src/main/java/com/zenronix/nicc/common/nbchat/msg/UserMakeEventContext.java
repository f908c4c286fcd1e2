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
public class UserMakeEventContext implements Serializable {
    private String tenantCode;
    private String userId;
    private String eventType;
    private Date eventTime;
    private Integer status;
    private Integer successCount;
    private Integer errorCount;
}
