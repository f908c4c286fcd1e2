package com.zenronix.nbchat.user.api.bo;

import com.zenronix.nbchat.user.api.bo.role.SubSystemInfo;
import com.zenronix.nbchat.user.api.bo.vip.UserVipBO;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 用户信息（登录、缓存、跨服务查询）
 */
@Data
public class NbchatUserInfo implements Serializable {
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 当前租户
     */
    private String tenantCode;

    /**
     * 昵称
     */
    private String name;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 状态：1 新注册，2 已注册（见 UserStatusType）
     */
    private Integer status;

    /**
     * 注册时间
     */
    private Date regTime;

    /**
     * 平台
     */
    private String platform;

    /**
     * 所属租户
     */
    private List<String> tenantCodeList;

    /**
     * 各租户的子系统信息
     */
    private Map<String, SubSystemInfo> subSystems;

    /**
     * 用户设置
     */
    private Map<Object, Object> settings;

    /**
     * 灰度功能
     */
    private Map<String, Object> grayFeatures;

    /**
     * 会员信息
     */
    private UserVipBO vipInfo;
}
