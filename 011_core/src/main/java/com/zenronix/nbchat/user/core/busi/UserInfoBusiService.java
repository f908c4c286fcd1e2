/*
 * Builds the NbchatUserInfo view of a user from the user table, the per-user settings, and remote
 * subsystem and VIP lookups, and keeps it in the cache managed by UserSettingHelper. Read paths
 * try the cache first. On a miss they load the row, attach settings, resolve the tenant list and
 * subsystems, and cache the result. Write paths update the row and call removeInfo, so the next
 * read rebuilds the view. parserSettingPlatformTenant can switch the current tenant from a
 * platform entry in the settings, and updateCurrentSubsystem must run after it so subsystem and
 * VIP data match the chosen tenant.
 */
package com.zenronix.nbchat.user.core.busi;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.user.api.UserRoleDeptApi;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.UserBO;
import com.zenronix.nbchat.user.api.bo.role.SubSystemInfo;
import com.zenronix.nbchat.user.api.bo.utils.PhoneNumberUtils;
import com.zenronix.nbchat.user.core.utils.UserSettingHelper;
import com.zenronix.nbchat.user.mapper.UserMapper;
import com.zenronix.nbchat.user.mapper.po.UserPO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.common.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description 用户信息查询
 */
@Service
public class UserInfoBusiService {


    private static final Logger log = LoggerFactory.getLogger(UserInfoBusiService.class);

    @Resource
    private UserMapper userMapper;

    private final UserVipService userVipService;

    private final UserSettingHelper userSettingHelper;

    private final UserRoleDeptApi userRoleDeptApi;

    public UserInfoBusiService(UserVipService userVipService, UserSettingHelper userSettingHelper, UserRoleDeptApi userRoleDeptApi) {
        this.userVipService = userVipService;
        this.userSettingHelper = userSettingHelper;
        this.userRoleDeptApi = userRoleDeptApi;
    }
    /**
     * When the phone already belongs to a different user, nothing is written and the conflict is
     * only logged. A match with the same user still updates the row, and the cached info is
     * dropped afterwards.
     */
    public void updatePhone(String userId, String phone) {
        UserPO userPO = new UserPO();
        userPO.setUserId(userId);
        userPO.setPhone(phone);
        userPO.setUpdatedTime(new Date());
        UserPO userInfo = userMapper.findUserByMobile(phone);
        if (userInfo != null && !userInfo.getUserId().equals(userId)) {
            log.error("更新手机号失败-手机号已被其他账户使用: {}|{}", userInfo.getUserId(), phone);
            return;
        }
        userMapper.updateById(userPO);
        userSettingHelper.removeInfo(userId);
    }

    /**
     * The loaded settings are always attached. The current tenant is replaced only when platform
     * is non-blank and its settings entry is a JSONObject with a non-blank tenantCode; for
     * example, settings {web: {tenantCode: T1}} with platform web give tenant T1. Callers pass an
     * empty platform to attach settings alone.
     */
    private void parserSettingPlatformTenant(NbchatUserInfo userInfo, String platform) {
        Map<Object, Object> settingMap = userSettingHelper.loadSetting(userInfo.getUserId());
        userInfo.setSettings(settingMap);
        if (StringUtils.isNotBlank(platform) && settingMap.containsKey(platform) &&
                settingMap.get(platform) instanceof JSONObject) {
            JSONObject param = (JSONObject) settingMap.get(platform);
            String tenantCode = param.getString("tenantCode");
            if (StringUtils.isNotBlank(tenantCode)) {
                userInfo.setTenantCode(tenantCode);
            }
        }
    }

    private void packageUserInfo(NbchatUserInfo userInfo) {
        List<String> tenants = userMapper.getTenantCodeList(userInfo.getUserId());
        // A user with no tenant rows gets a one-element list holding the current tenant.
        // updateCurrentSubsystem needs a list here because it calls contains on it.
        if (CollectionUtils.isEmpty(tenants)) {
            tenants = Collections.singletonList(userInfo.getTenantCode());
        }
        userInfo.setTenantCodeList(tenants);
        updateCurrentSubsystem(userInfo);
        userSettingHelper.cacheInfo(userInfo);
    }


    public NbchatUserInfo getUserInfo(String userId) {
        return getUserInfo(userId, "");
    }

    /**
     * Rebuilds and caches the view with the given subsystem as the current tenant. The settings
     * pass uses an empty platform, so that tenant is kept.
     */
    public void reloadUserInfo(String userId, String subsystem) {
        UserPO userPO = userMapper.findUserByUserId(userId);
        NbchatUserInfo userInfo = new NbchatUserInfo();
        BeanUtils.copyProperties(userPO, userInfo);
        userInfo.setTenantCode(subsystem);
        userInfo.setRegTime(userPO.getCreatedTime());
        parserSettingPlatformTenant(userInfo, "");
        packageUserInfo(userInfo);
        userSettingHelper.cacheInfo(userInfo);
    }

    /**
     * Returns null when the user is neither cached nor in the table. On a miss, packageUserInfo
     * caches the view before the platform tenant is applied, so the cache holds the default-tenant
     * version. On a hit, settings and subsystems are recomputed for the platform but not written
     * back.
     */
    public NbchatUserInfo getUserInfo(String userId, String platform) {
        NbchatUserInfo userInfo =  userSettingHelper.getUserInfo(userId);
        if (userInfo == null) {
            UserPO userPO = userMapper.findUserByUserId(userId);
            if (userPO != null) {
                userInfo = new NbchatUserInfo();
                BeanUtils.copyProperties(userPO, userInfo);
                userInfo.setRegTime(userPO.getCreatedTime());
                parserSettingPlatformTenant(userInfo, "");
                packageUserInfo(userInfo);
                if (StringUtils.isNotBlank(platform)) {
                    parserSettingPlatformTenant(userInfo, platform);
                    updateCurrentSubsystem(userInfo);
                }
                return  userInfo;
            }
        } else {
            parserSettingPlatformTenant(userInfo, platform);
            updateCurrentSubsystem(userInfo);
        }
        return  userInfo;
    }

    private void updateCurrentSubsystem(NbchatUserInfo userInfo) {
        Map<String , SubSystemInfo> systemInfoMap = new LinkedHashMap<>();
        // The 00000TMO subsystem is added first when the user belongs to that tenant, and the
        // LinkedHashMap keeps that order. If the current tenant is also 00000TMO, its entry is
        // simply replaced.
        if (userInfo.getTenantCodeList().contains("00000TMO")) {
            Rsp<SubSystemInfo> tmoSystem = userRoleDeptApi.getUserSubSysInfo(userInfo.getUserId(), "00000TMO");
            if (tmoSystem.isSuccess()) {
                systemInfoMap.put("00000TMO", tmoSystem.getData());
            }
        }
        userInfo.setSubSystems(systemInfoMap);
        Rsp<SubSystemInfo> systemInfoRsp = userRoleDeptApi.getUserSubSysInfo(userInfo.getUserId(), userInfo.getTenantCode());
        // A failed lookup leaves that tenant out of the map instead of failing the call. VIP info
        // is always fetched for the current tenant.
        if (systemInfoRsp.isSuccess()) {
            systemInfoMap.put(userInfo.getTenantCode(), systemInfoRsp.getData());
        }
        userInfo.setSubSystems(systemInfoMap);
        userInfo.setVipInfo(userVipService.getVipInfoBO(userInfo.getTenantCode(), userInfo.getUserId()));
    }

    @Transactional(rollbackFor = Exception.class)
    public Rsp updateById(UserBO userBO) {
        log.info("更新用户信息: {}", userBO);
        UserPO userPO = new UserPO();
        BeanUtils.copyProperties(userBO, userPO);
        userPO.setTenantCode(userBO.getTargetTenant());
        userPO.setUpdatedTime(new Date());
        userPO.setUpdatedBy(userBO.getUserId());
        log.info("更新用户信息-查询用户租户");
        // The target tenant must be one of the tenant codes found for the requesting userId. An
        // empty list, or a tenant outside it, returns an error before anything is written.
        List<String> tenantCodeList = userMapper.selectTenantCodeByUserId(userBO.getUserId());
        if(CollectionUtils.isEmpty(tenantCodeList)){
            log.info("更新用户信息-用户租户为空");
            return BaseRspUtils.createErrorRsp("用户租户为空");
        }
        if(!tenantCodeList.contains(userPO.getTenantCode())){
            log.info("更新用户信息-该用户不属于该租户");
            return BaseRspUtils.createErrorRsp("没有租户权限");
        }
        userMapper.updateById(userPO);
        userSettingHelper.removeInfo(userBO.getUserId());
        return BaseRspUtils.createSuccessRsp("", "更新成功");
    }

    public Rsp<NbchatUserInfo> getUserByPhone(String phone) {
        // Empty or malformed numbers are rejected before querying. A found user is fully packaged
        // and cached, as on a cache-miss read.
        if (StringUtils.isEmpty(phone) || !PhoneNumberUtils.validPhoneNumber(phone)) {
            log.error("输入的手机号不合法: {}", phone);
            return BaseRspUtils.createErrorRsp("请输入合法的手机号");
        }
        UserPO user = userMapper.findUserByMobile(phone);
        if (user != null) {
            NbchatUserInfo userInfo = new NbchatUserInfo();
            BeanUtils.copyProperties(user, userInfo);
            userInfo.setRegTime(user.getCreatedTime());
            parserSettingPlatformTenant(userInfo, "");
            packageUserInfo(userInfo);
            return BaseRspUtils.createSuccessRsp(userInfo, "查询成功");
        }
        return BaseRspUtils.createErrorRsp("查询失败");
    }

    /**
     * Copies only the table fields, without settings, tenants, subsystems or caching, and throws
     * when the user does not exist.
     */
    public NbchatUserInfo getUserBaseInfo(String userId){
        UserPO userPO = userMapper.findUserByUserId(userId);
        if (userPO == null) {
            throw new RuntimeException("用户不存在: uid = " + userId);
        }
        NbchatUserInfo userInfo = new NbchatUserInfo();
        BeanUtils.copyProperties(userPO, userInfo);
        return userInfo;
    }

    public RspList<NbchatUserInfo> getUserInfoList(List<String> userIdList) {
        List<UserPO> list = userMapper.selectByUserIdList(userIdList);
        // A missing or empty result yields an error list; otherwise the rows are copied as plain
        // table fields.
        if(CollectionUtils.isEmpty(list)){
            return BaseRspUtils.createErrorRspList("查询失败:用户信息不存在");
        }
        List<NbchatUserInfo> userInfoList = new ArrayList<>();
        NiccCommonUtil.copyList(list, userInfoList, NbchatUserInfo.class);
        return BaseRspUtils.createSuccessRspList(userInfoList);
    }

}
