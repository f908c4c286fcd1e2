/*
 * Request data for tenant management: tenant profile and configuration, a target tenant and user,
 * and the paging fields inherited from BasePageInfo, with Lombok generating accessors, a builder
 * and both constructors.
 */
package com.zenronix.nbchat.admin.api.bo;

import com.zenronix.nicc.common.bo.BasePageInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotNull;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The builder needs the all-args constructor, which Lombok would not add once a no-args one is
 * declared; generated equals and hashCode cover only fields declared here, not inherited paging
 * fields.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SysTenantManagementReqBO extends BasePageInfo implements Serializable {

    private String userId;

    private List<String> userIds;

    private String tenantCode;

    private String tenantName;

    private String tenantDesc;

    private String domain;

    private String linkman;

    private String contactNumber;

    private String address;

    private String createUser;

    private String updateUser;

    private Integer status;

    private String isValid;

    private String imgAvatar;

    private String extInfo;

    private String permissions;

    /**
     * Required through ParamNotNull, whose message reports an empty target tenant.
     */
    @ParamNotNull(message = "目标租户不能为空")
    private String targetTenantCode;

    private String targetUserId;

    private String tplCode;

    private String tenantConfig;

    private String customConfig;

    private Integer userLimit;

    private List<SysTenantSubsystemRspBo> subsystems;

    private String payType;

    private Date createTimeBegin;

    private Date createTimeEnd;
}
