/*
 * Carries a permission update for one business object, named by tenant code, business type and id,
 * along with the PermissionObject entries to apply. The static buildPermissionRequest fills every
 * field except userName.
 */
package com.zenronix.nbchat.admin.api.bo.permission;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @description 更新权限时候的请求参数
 *
 */

@Data
public class PermissionObjectUpdateBO implements Serializable {

    @ParamNotEmpty
    private String tenantCode;
    @ParamNotEmpty
    private String busiType;
    @ParamNotEmpty
    private String busiId;

    /**
     * buildPermissionRequest leaves this unset, so it stays null unless the setter is called.
     */
    private String userName;
    /**
     * 创建人
     */
    private String createBy;

    /**
     * May be null or empty. The builder and the Lombok setter store the caller's list reference as
     * given, without copying it.
     */
    private List<PermissionObject> permissionObjects;

    @JsonIgnoreProperties
    public static PermissionObjectUpdateBO buildPermissionRequest(String tenantCode, String busiType,
                                                                  String busiId, String createBy,
                                                                  List<PermissionObject> permissionObjects) {
        PermissionObjectUpdateBO updateBO = new PermissionObjectUpdateBO();
        updateBO.setTenantCode(tenantCode);
        updateBO.setBusiType(busiType);
        updateBO.setBusiId(busiId);
        updateBO.setCreateBy(createBy);
        updateBO.setPermissionObjects(permissionObjects);
        return updateBO;
    }

}
