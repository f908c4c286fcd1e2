package com.zenronix.nbchat.user.api.bo.manage;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 用户导入
 */
@Data
public class ImportUserRequest implements Serializable {
    /**
     * 操作人
     */
    private String userId;

    /**
     * 租户编码
     */
    private String tenant;

    /**
     * 初始密码
     */
    private String password;

    /**
     * 导入的用户
     */
    private List<ImportUserInfo> users;

    /**
     * 客户端 User-Agent
     */
    private String clientUa;

    /**
     * 客户端IP
     */
    private String clientIp;
}
