/*
 * Reads and changes a user's role within a subsystem through UserRoleAndDeptMapper.
 * getUserSubSysInfo reports the first role row for a given subsystem. switchRole checks the
 * requested role against the user's rows in the fixed TMO_SUBSYSTEM, writes it with updateTmoRole,
 * then calls UserSettingHelper.removeInfo for that user.
 */
package com.zenronix.nbchat.user.core.service.impl;

import com.zenronix.nbchat.user.api.UserRoleDeptApi;
import com.zenronix.nbchat.user.api.bo.role.SubSystemInfo;
import com.zenronix.nbchat.user.api.bo.role.UserRoleInfo;
import com.zenronix.nbchat.user.core.utils.UserSettingHelper;
import com.zenronix.nbchat.user.mapper.UserRoleAndDeptMapper;
import com.zenronix.nbchat.user.mapper.po.UserRole;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 用户角色与工作组
 */
@Service
public class UserRoleDeptServiceImpl implements UserRoleDeptApi {

    private static final Logger log = LoggerFactory.getLogger(UserRoleDeptServiceImpl.class);

    /**
     * 切换身份所在的子系统
     */
    private static final String TMO_SUBSYSTEM = "00000TMO";

    private final UserSettingHelper userSettingHelper;

    @Resource
    private UserRoleAndDeptMapper userRoleAndDeptMapper;

    public UserRoleDeptServiceImpl(UserSettingHelper userSettingHelper) {
        this.userSettingHelper = userSettingHelper;
    }

    /**
     * 查询用户在子系统（租户）下的主角色：角色查询结果的第一条；没有角色时只带子系统编码
     *
     * @param userId     用户ID
     * @param subsystem  子系统（租户）编码
     */
    @Override
    public Rsp<SubSystemInfo> getUserSubSysInfo(String userId, String subsystem) {
        // Both ids must be non-blank before the role query runs.
        if (StringUtils.isAnyBlank(userId, subsystem)) {
            return BaseRspUtils.createErrorRsp("参数错误");
        }
        SubSystemInfo info = new SubSystemInfo();
        info.setSubsystem(subsystem);
        List<UserRole> roles = userRoleAndDeptMapper.selectUserRoles(subsystem, userId);
        if (roles != null && !roles.isEmpty()) {
            // Which role counts as primary depends on the row order selectUserRoles returns; the
            // role and its name come from the same row.
            info.setRole(roles.get(0).getRole());
            info.setRoleName(roles.get(0).getName());
        }
        return BaseRspUtils.createSuccessRsp(info);
    }

    /**
     * 切换当前身份：只能切换到用户在 00000TMO 下拥有的角色
     */
    @Override
    public Rsp switchRole(String userId, UserRoleInfo roleUserDTO) {
        log.info("用户切换身份: {}|{}", userId, roleUserDTO);
        if (StringUtils.isBlank(userId) || roleUserDTO == null || StringUtils.isBlank(roleUserDTO.getRole())) {
            return BaseRspUtils.createErrorRsp("参数错误");
        }
        List<UserRole> roles = userRoleAndDeptMapper.selectUserRoles(TMO_SUBSYSTEM, userId);
        // Ownership is an exact string match against the role codes returned for TMO_SUBSYSTEM. A
        // null list counts as owning nothing, so the switch is refused.
        boolean owned = roles != null && roles.stream().anyMatch(r -> roleUserDTO.getRole().equals(r.getRole()));
        if (!owned) {
            log.warn("用户切换身份-无此角色: {}|{}", userId, roleUserDTO.getRole());
            return BaseRspUtils.createErrorRsp("无此角色权限");
        }
        // removeInfo runs only after the role row is written, and only for an owned role.
        userRoleAndDeptMapper.updateTmoRole(TMO_SUBSYSTEM, userId, roleUserDTO.getRole());
        userSettingHelper.removeInfo(userId);
        return BaseRspUtils.createSuccessRsp(roleUserDTO.getRole(), "切换成功");
    }
}
