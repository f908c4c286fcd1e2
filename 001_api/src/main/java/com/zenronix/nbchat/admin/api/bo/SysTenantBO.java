/*
 * Describes a tenant and the account's other tenants, with display details, a configuration
 * string, menu entries and subsystems; Lombok @Data generates accessors.
 */
package com.zenronix.nbchat.admin.api.bo;

import com.zenronix.nbchat.admin.api.bo.menu.SysMenuBO;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 租户和该账号其他应用租户
 */

@Data
public class SysTenantBO implements Serializable {
    /**
     * 支付方式
     */
    private String payType;
    /**
     * 单位名称
     */
    private String tenantName;
    /**
     * 备注
     */
    private String tenantDesc;
    /**
     * 头像
     */
    private String imgAvatar;
    /**
     * 扩展
     */
    private String extInfo;
    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 租户配置项
     */
    private String tenantConfig;

    /**
     * Menu entries for this tenant; the list stays null unless a caller sets it.
     */
    private List<SysMenuBO> menus;

    /**
     * 租户下的子系统列表
     */
    private List<SysTenantSubsystemRspBo> subsystems;

}
