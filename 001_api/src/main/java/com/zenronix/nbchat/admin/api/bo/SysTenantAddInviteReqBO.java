/*
 * Request for adding a user to a tenant through an invite key: userId and inviteKey carry
 * @ParamNotEmpty, while the profile and department fields are optional.
 */
package com.zenronix.nbchat.admin.api.bo;

import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class SysTenantAddInviteReqBO extends BaseInfo {
    /**
     * 用户 id
     */
    @ParamNotEmpty
    private String userId;
    /**
     * 租户 id
     */
    private String tenantCode;

    /**
     * 查找条件
     */
    @ParamNotEmpty
    private String inviteKey;
    private String userRealityName;
    private String avatar;
    private String idCard;
    private List<Integer> postIds;
    private Date birthday;
    private String gender;
    private String deptId;
    /**
     * Starts as the string "0" when the caller never sets it; the generated setter can still
     * replace it, even with null.
     */
    private String isChangeDept="0";
}
