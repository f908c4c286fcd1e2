/*
 * Holds the update fields for one upvote record, keyed by id: user and tenant codes, product
 * module and upvote state.
 */
package com.zenronix.nbchat.admin.api.bo;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;

@Data
public class SysUpvoteRecordUpdateBO extends BaseInfo implements Serializable {
    private String userId;
    private String tenantCode;
    private String targetTenantCode;
    private Long id;
    private String productModule; // 产品模块
    private String upvoteState;
}
