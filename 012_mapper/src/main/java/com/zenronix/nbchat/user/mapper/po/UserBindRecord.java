package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 用户绑定手机号（账号合并）记录
 */
@Data
public class UserBindRecord {
    /**
     * 主键
     */
    private String id;

    /**
     * 合并后用户ID
     */
    private String userId;

    /**
     * 被合并的用户ID
     */
    private String userIdOld;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 合并后租户
     */
    private String tenantCode;

    /**
     * 被合并用户的租户
     */
    private String tenantCodeOld;

    /**
     * 创建时间
     */
    private Date createTime;
}
