/*
 * Carries an update to the permissions on one business item, keyed by tenant code, business type
 * and business id. It groups four PermissionObjects: edit and view for data permissions, elective
 * and required for training. Each static factory fills the shared key fields, createBy and one of
 * these pairs, and leaves the other pair and permission null.
 */
package com.zenronix.nbchat.admin.api.bo.permission;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;

/**
 * 权限选项更新BO 包含 被授权对象列表和拥有对象列表
 *
 * @deprecated 废弃
 */
@Data
@Deprecated
public class PermissionOptionUpdateBO implements Serializable {

    @ParamNotEmpty
    private String tenantCode;
    // 业务类型
    @ParamNotEmpty
    private String busiType;
    // 业务id
    @ParamNotEmpty
    private String busiId;
    // 创建人ID
    private String createBy;

    /**
     * Neither factory sets this value, so it is filled only through its setter or deserialization.
     */
    private String permission;

    /*** 编辑权限对象，即拥有选项的对象 */
    private PermissionObjects edit;

    /*** 查看权限对象，被授权对象 */
    private PermissionObjects view;

    // ---必修选修对象
    private PermissionObjects elective;
    private PermissionObjects required;

    /**
     * Fills the edit/view pair and leaves elective and required null.
     */
    @JsonIgnoreProperties
    public static PermissionOptionUpdateBO buildDataPermission(String tenantCode, String busiType,
            String busiId, String createBy, PermissionObjects view, PermissionObjects edit) {
        PermissionOptionUpdateBO updateBO = new PermissionOptionUpdateBO();
        updateBO.setTenantCode(tenantCode);
        updateBO.setBusiType(busiType);
        updateBO.setBusiId(busiId);
        updateBO.setCreateBy(createBy);
        updateBO.setEdit(edit);
        updateBO.setView(view);
        return updateBO;
    }

    /**
     * Arguments come as elective then required, so a caller who swaps them records required items
     * as elective.
     */
    @JsonIgnoreProperties
    public static PermissionOptionUpdateBO buildTrainPermission(String tenantCode, String busiType,
            String busiId,
            String createBy,
            PermissionObjects elective, PermissionObjects required) {
        PermissionOptionUpdateBO updateBO = new PermissionOptionUpdateBO();
        updateBO.setTenantCode(tenantCode);
        updateBO.setBusiType(busiType);
        updateBO.setBusiId(busiId);
        updateBO.setCreateBy(createBy);
        updateBO.setRequired(required);
        updateBO.setElective(elective);
        return updateBO;
    }
}
