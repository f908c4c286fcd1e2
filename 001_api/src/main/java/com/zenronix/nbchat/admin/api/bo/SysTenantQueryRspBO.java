/*
 * Response data for one tenant: its code, name, description, avatar, extra info and creation time,
 * plus a user's real name and avatar.
 */
package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class SysTenantQueryRspBO implements Serializable {

    private String tenantCode;

    private String tenantName;

    private String tenantDesc;

    private String imgAvatar;

    private String extInfo;

    private Date createTime;

    private String userRealityName;

    private String userAvatar;
}
