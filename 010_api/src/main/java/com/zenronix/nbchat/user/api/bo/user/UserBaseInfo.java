package com.zenronix.nbchat.user.api.bo.user;

import com.zenronix.nbchat.user.api.bo.role.UserRoleInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * 用户基本信息（含租户内资料、岗位、角色、部门），按租户缓存
 */
@Data
public class UserBaseInfo implements Serializable {

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 昵称
     */
    private String name;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 用户名
     */
    private String username;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 租户名称
     */
    private String tenantName;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 租户内头像
     */
    private String avatarUrl;

    /**
     * 性别
     */
    private String gender;

    /**
     * 真实姓名
     */
    private String realName;

    /**
     * 身份证号
     */
    private String idCard;

    /**
     * 生日
     */
    private Date birthday;

    /**
     * 岗位
     */
    private Set<UserPostInfo> postList;

    /**
     * 角色
     */
    private Set<UserRoleInfo> roleList;

    /**
     * 部门
     */
    private UserDeptInfo dept;
}
