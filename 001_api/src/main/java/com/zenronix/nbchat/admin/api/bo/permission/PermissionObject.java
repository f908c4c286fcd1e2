package com.zenronix.nbchat.admin.api.bo.permission;

import com.zenronix.nbchat.user.api.bo.user.UserBaseInfo;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * @description 具体权限对象
 *
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PermissionObject implements Serializable {

    /**
     * 对象类型
     */
    private String type;

    /**
     * 对象id
     */
    private String objId;

    /**
     * 对象名称
     */
    private String objName;

    /**
     * 权限
     */
    private String permission;

    /**
     * 用户信息
     */
    private UserBaseInfo userBaseInfo;
}
