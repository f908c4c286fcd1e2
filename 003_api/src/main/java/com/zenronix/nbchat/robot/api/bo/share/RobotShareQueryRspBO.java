/*
 * Serializable response record for a share query, carrying the share identity, owner, shared
 * object, link, extraction key, expiry and permission.
 */
package com.zenronix.nbchat.robot.api.bo.share;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class RobotShareQueryRspBO implements Serializable {

    /**
     * 共享ID
     */
    private String shareId;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 共享对象ID
     */
    private String objectId;

    /**
     * 共享对象类型
     */
    private String objectType;

    /**
     * 访问链接
     */
    private String shareUrl;

    /**
     * 提取码
     */
    private String shareKey;

    /**
     * 过期时间
     */
    private Date expiredDate;

    /**
     * 权限
     */
    private String permission;
}
