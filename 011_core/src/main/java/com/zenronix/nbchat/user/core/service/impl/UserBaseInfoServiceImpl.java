/*
 * Builds a `UserBaseInfo` profile for a user found by id, phone or user name, and caches it in
 * Redis under `nbchat-user:info:<tenantCode>:<userId>`. `getByUserId` and `getByUserName` try the
 * cache first. `getByPhone` goes straight to `packageUser`, which checks the cache only when no
 * tenant code is given. `packageUser` merges the user row with tenant-specific details, posts,
 * roles and a department, then writes the result back with an expiry argument of 600.
 * `removeCache` deletes the same key format.
 */
package com.zenronix.nbchat.user.core.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.user.api.UserBaseInfoApi;
import com.zenronix.nbchat.user.api.bo.role.UserRoleInfo;
import com.zenronix.nbchat.user.api.bo.user.UserBaseInfo;
import com.zenronix.nbchat.user.api.bo.user.UserDeptInfo;
import com.zenronix.nbchat.user.api.bo.user.UserPostInfo;
import com.zenronix.nbchat.user.mapper.UserMapper;
import com.zenronix.nbchat.user.mapper.UserRoleAndDeptMapper;
import com.zenronix.nbchat.user.mapper.po.UserDept;
import com.zenronix.nbchat.user.mapper.po.UserInfoInTenant;
import com.zenronix.nbchat.user.mapper.po.UserPO;
import com.zenronix.nbchat.user.mapper.po.UserPost;
import com.zenronix.nbchat.user.mapper.po.UserRole;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
public class UserBaseInfoServiceImpl implements UserBaseInfoApi {
    private static final Logger log = LoggerFactory.getLogger(UserBaseInfoServiceImpl.class);

    @Resource
    private UserMapper userMapper;
    @Resource
    private UserRoleAndDeptMapper userRoleAndDeptMapper;
    private final RedisHelper redisHelper;

    public UserBaseInfoServiceImpl(RedisHelper redisHelper) {
        this.redisHelper = redisHelper;
    }

    /**
     * 查询用户缓存
     */
    public UserBaseInfo queryUserCache(String tenantCode, String uid) {
        // An empty tenant code returns null without touching Redis, so callers fall through to the
        // database. The uid is not checked, so a null uid builds a key ending in `:null`.
        if (StringUtils.isEmpty(tenantCode)) {
            return null;
        }
        String key = "nbchat-user:info:" + tenantCode + ":" + uid;
        // If the read or the cast fails, for example when the stored value is not a
        // `UserBaseInfo`, the key is deleted so the next lookup rebuilds it from the database.
        try {
            return (UserBaseInfo) redisHelper.get(key);
        } catch (Exception e) {
            redisHelper.del(key);
        }
        return null;
    }

    @Override
    public Rsp<UserBaseInfo> getByUserId(String tenantCode, String userId) {
        UserBaseInfo baseInfo = queryUserCache(tenantCode, userId);
        // For a plain object, `ObjectUtils.isNotEmpty` is true whenever the value is non-null, so
        // any cached entry is returned as is.
        if (ObjectUtils.isNotEmpty(baseInfo)) {
            return BaseRspUtils.createSuccessRsp(baseInfo);
        }
        // On a cache miss, `packageUser` rebuilds the profile and writes the cache as a side
        // effect.
        UserPO user = userMapper.findUserByUserId(userId);
        if (user != null) {
            UserBaseInfo userBaseInfo = packageUser(user, tenantCode, userId);
            return BaseRspUtils.createSuccessRsp(userBaseInfo);
        }
        return BaseRspUtils.createErrorRsp("用户不存在");
    }

    @Override
    public Rsp<UserBaseInfo> getByPhone(String tenantCode, String phone) {
        // There is no cache lookup here. With a non-blank tenant code, every call rebuilds the
        // profile and overwrites the cached entry.
        UserPO user = userMapper.findUserByMobile(phone);
        if (user != null) {
            UserBaseInfo userBaseInfo = packageUser(user, tenantCode, user.getUserId());
            return BaseRspUtils.createSuccessRsp(userBaseInfo);
        }
        return BaseRspUtils.createErrorRsp("用户不存在");
    }

    /**
     * The key is built without the empty-tenant check that reads apply. A blank tenant gives
     * `nbchat-user:info::<userId>`, while `packageUser` caches blank-tenant lookups under the
     * user's own tenant code.
     */
    public void removeCache(String tenantCode, String userId) {
        String key = "nbchat-user:info:" + tenantCode + ":" + userId;
        redisHelper.del(key);
    }

    public Rsp<UserBaseInfo> getByUserName(String tenantCode, String userName) {
        // The user name is resolved to a user id first, so the cache entry shares the user id key
        // that removeCache clears.
        UserPO user = userMapper.findUserByUserName(userName);
        if (user != null) {
            UserBaseInfo baseInfo = queryUserCache(tenantCode, user.getUserId());
            if (ObjectUtils.isNotEmpty(baseInfo)) {
                return BaseRspUtils.createSuccessRsp(baseInfo);
            }
            UserBaseInfo userBaseInfo = packageUser(user, tenantCode, user.getUserId());
            return BaseRspUtils.createSuccessRsp(userBaseInfo);
        }
        return BaseRspUtils.createErrorRsp("用户不存在");
    }

    /**
     * When the tenant code is blank, the user's own tenant code is used instead, for both the
     * cache key and every tenant query below. For example, `""` with a user in tenant `t1` and id
     * `u1` reads and writes `nbchat-user:info:t1:u1`. A hit on that key returns early, skipping
     * all queries.
     */
    private UserBaseInfo packageUser(UserPO user, String tenantCode, String uid) {
        if (StringUtils.isBlank(tenantCode)) {
            tenantCode = user.getTenantCode();
            UserBaseInfo baseInfo = queryUserCache(user.getTenantCode(), uid);
            if (ObjectUtils.isNotEmpty(baseInfo)) {
                return baseInfo;
            }
        }
        String key = "nbchat-user:info:" + tenantCode + ":" + uid;
        UserBaseInfo userBaseInfo = new UserBaseInfo();
        userBaseInfo.setUserId(user.getUserId());
        userBaseInfo.setName(user.getName());
        userBaseInfo.setPhone(user.getPhone());
        userBaseInfo.setUsername(user.getUserName());
        userBaseInfo.setTenantCode(tenantCode);
        userBaseInfo.setAvatar(user.getAvatar());
        userBaseInfo.setGender(user.getGender());
        // The tenant membership record takes precedence for real name, avatar URL, tenant name,
        // gender, ID card and birthday. It overwrites the gender copied from the user row even
        // when its own gender is null. Without it, only the row's non-blank real name is used.
        UserInfoInTenant userInfoInTenant = userRoleAndDeptMapper.selectUserInTenant(tenantCode, user.getUserId());
        if (userInfoInTenant != null) {
            userBaseInfo.setRealName(userInfoInTenant.getUserRealityName());
            userBaseInfo.setAvatarUrl(userInfoInTenant.getAvatar());
            userBaseInfo.setTenantName(userInfoInTenant.getTenantName());
            userBaseInfo.setGender(userInfoInTenant.getGender());
            userBaseInfo.setIdCard(userInfoInTenant.getIdCard());
            userBaseInfo.setBirthday(userInfoInTenant.getBirthday());
        } else if (StringUtils.isNotBlank(user.getRealName())) {
            userBaseInfo.setRealName(user.getRealName());
        }
        List<UserPost> posts = userRoleAndDeptMapper.selectUserPosts(tenantCode, user.getUserId());
        // `LinkedHashSet` keeps the query order of posts, and of roles below. Whether duplicates
        // are dropped depends on the `equals` of the info classes.
        Set<UserPostInfo> postList = new LinkedHashSet<>();
        for (UserPost post : posts) {
            UserPostInfo userPostInfo = new UserPostInfo();
            userPostInfo.setPostId(post.getPostId());
            userPostInfo.setPostName(post.getPostName());
            postList.add(userPostInfo);
        }
        userBaseInfo.setPostList(postList);
        List<UserRole> roles = userRoleAndDeptMapper.selectUserRoles(tenantCode, user.getUserId());
        Set<UserRoleInfo> roleList = new LinkedHashSet<>();
        for (UserRole role : roles) {
            UserRoleInfo sysRole = new UserRoleInfo();
            sysRole.setRole(role.getRole());
            sysRole.setName(role.getName());
            // The permission strings are parsed into string lists only when they are non-blank and
            // valid JSON; otherwise `apis` and `menus` stay unset.
            if (StringUtils.isNotBlank(role.getApiPermission()) && JSONObject.isValid(role.getApiPermission())) {
                sysRole.setApis(JSONObject.parseArray(role.getApiPermission(), String.class));
            }
            if (StringUtils.isNotBlank(role.getMenuPermission()) && JSONObject.isValid(role.getMenuPermission())) {
                sysRole.setMenus(JSONObject.parseArray(role.getMenuPermission(), String.class));
            }
            roleList.add(sysRole);
        }
        userBaseInfo.setRoleList(roleList);
        UserDeptInfo dept = getUserDept(tenantCode, user.getUserId());
        // When the user has no department in this tenant, a default relation is inserted and the
        // department is re-read. An insert failure is only logged, so the re-read can still return
        // an empty `UserDeptInfo`.
        if (StringUtils.isBlank(dept.getDeptId())) {
            try {
                userRoleAndDeptMapper.insertDefaultDeptRel(tenantCode, user.getUserId());
            } catch (Exception e) {
                log.warn("添加默认部门关系失败: {}-{}|{}", tenantCode, user.getUserId(), e.getMessage());
            }
            dept = getUserDept(tenantCode, user.getUserId());
        }
        userBaseInfo.setDept(dept);
        // The cache is written under the key for the resolved tenant code, which is why the
        // blank-tenant case swaps the code before the key is built.
        redisHelper.set(key, userBaseInfo, 600L);
        return userBaseInfo;
    }

    /**
     * Only the first row returned is used. With no rows, the result is an empty `UserDeptInfo`
     * whose `deptId` is null, which is what triggers the default-department insert above.
     */
    private UserDeptInfo getUserDept(String tenantCode, String userId) {
        List<UserDept> depts = userRoleAndDeptMapper.selectUserDepts(tenantCode, userId);
        UserDeptInfo dept = new UserDeptInfo();
        if (!depts.isEmpty()) {
            dept.setDeptId(depts.get(0).getDeptId());
            dept.setDeptName(depts.get(0).getDeptName());
            dept.setParentId(depts.get(0).getParentId());
            dept.setAncestors(depts.get(0).getAncestors());
        }
        return dept;
    }
}
