/*
 * Identifies one assistant of a user under a parent tenant; @Data's equals and hashCode compare
 * only these three fields, not BaseInfo's.
 */
package com.zenronix.nbchat.user.api.bo;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;

@Data
public class NbchatUserAssisReqBo  extends BaseInfo implements Serializable {
    private String userId;

    /**
     * 所属父租户标识
     */
    private String tenantCode;

    /**
     * 助理标识
     */
    private String assistId;
}
