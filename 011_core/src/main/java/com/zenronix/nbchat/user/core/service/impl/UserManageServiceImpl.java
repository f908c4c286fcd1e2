/*
 * Creates and edits user accounts and imports lists of users into a tenant. updateInfo edits an
 * existing row found by userId, or, when no userId is given, hands the request to the private
 * register helper. importUsers checks each listed phone against the user table before calling that
 * same helper. register builds the registration request and returns the Rsp from
 * NbchatUserRegLoginApi.regist unchanged. An edit ends by clearing the user's cache through
 * UserSettingHelper.
 */
package com.zenronix.nbchat.user.core.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.user.api.NbchatUserRegLoginApi;
import com.zenronix.nbchat.user.api.UserManageService;
import com.zenronix.nbchat.user.api.bo.eums.JoinTenantType;
import com.zenronix.nbchat.user.api.bo.manage.ImportUserInfo;
import com.zenronix.nbchat.user.api.bo.manage.ImportUserRequest;
import com.zenronix.nbchat.user.api.bo.manage.UpdateUserRequest;
import com.zenronix.nbchat.user.api.bo.regist.UserRegistReqBO;
import com.zenronix.nbchat.user.api.bo.utils.PhoneNumberUtils;
import com.zenronix.nbchat.user.core.utils.PasswordHasher;
import com.zenronix.nbchat.user.core.utils.UserSettingHelper;
import com.zenronix.nbchat.user.mapper.UserMapper;
import com.zenronix.nbchat.user.mapper.po.UserPO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 用户管理：新增/修改用户、批量导入用户
 * <p>
 * New users are registered through NbchatUserRegLoginApi.regist (user name = phone), so they get
 * the same checks and side effects as a self-registration; a new user without a password gets a
 * random 8-digit one.
 */
@Service
public class UserManageServiceImpl implements UserManageService {

    private static final Logger log = LoggerFactory.getLogger(UserManageServiceImpl.class);

    private final NbchatUserRegLoginApi nbchatUserRegLoginApi;

    private final UserSettingHelper userSettingHelper;

    @Resource
    private UserMapper userMapper;

    public UserManageServiceImpl(NbchatUserRegLoginApi nbchatUserRegLoginApi, UserSettingHelper userSettingHelper) {
        this.nbchatUserRegLoginApi = nbchatUserRegLoginApi;
        this.userSettingHelper = userSettingHelper;
    }

    /**
     * 修改用户信息；未给出 userId 时在 tenant 下新增用户
     */
    @Override
    public Rsp updateInfo(UpdateUserRequest request) {
        log.info("用户管理-新增/修改用户: userId={}, tenant={}, name={}, phone={}", request.getUserId(), request.getTenant(),
                request.getName(), PhoneNumberUtils.maskPhoneNum(StringUtils.defaultString(request.getPhone())));
        // No userId means create. The tenant is required then, and clientUa and clientIp are
        // passed as empty strings because this request carries none.
        if (StringUtils.isBlank(request.getUserId())) {
            if (StringUtils.isBlank(request.getTenant())) {
                return BaseRspUtils.createErrorRsp("请设置租户编码！");
            }
            return register(request.getTenant(), request.getName(), request.getPhone(), request.getPassword(), "", "");
        }

        // Edit path: the user must already exist, and nothing is written for an unknown userId.
        UserPO user = userMapper.findUserByUserId(request.getUserId());
        if (user == null) {
            return BaseRspUtils.createErrorRsp("用户不存在");
        }
        // update starts empty, so only userId, the fields changed below and updatedTime get set. A
        // blank name, phone or password in the request leaves the stored value as it is.
        UserPO update = new UserPO();
        update.setUserId(user.getUserId());
        if (StringUtils.isNotBlank(request.getName())) {
            update.setName(request.getName());
        }
        // A phone equal to the stored one is skipped without validation. A new phone must be valid
        // and not held by another user; finding the same user by that phone is allowed.
        if (StringUtils.isNotBlank(request.getPhone()) && !request.getPhone().equals(user.getPhone())) {
            if (!PhoneNumberUtils.validPhoneNumber(request.getPhone())) {
                return BaseRspUtils.createErrorRsp("请输入合法的手机号");
            }
            UserPO phoneUser = userMapper.findUserByMobile(request.getPhone());
            if (phoneUser != null && !phoneUser.getUserId().equals(user.getUserId())) {
                return BaseRspUtils.createErrorRsp("手机号已被其他账户使用");
            }
            update.setPhone(request.getPhone());
        }
        // Passwords over 20 characters are refused before hashing, and only the
        // PasswordHasher.sha1 result is stored.
        if (StringUtils.isNotBlank(request.getPassword())) {
            if (request.getPassword().length() > 20) {
                return BaseRspUtils.createErrorRsp("密码长度超过限制");
            }
            update.setPassword(PasswordHasher.sha1(request.getPassword()));
        }
        update.setUpdatedTime(new Date());
        userMapper.updateById(update);
        // The cache is keyed by tenant: the request's tenant when given, otherwise the tenant code
        // on the stored user.
        userSettingHelper.cleanUserCache(StringUtils.defaultIfBlank(request.getTenant(), user.getTenantCode()), user.getUserId());
        return BaseRspUtils.createSuccessRsp(user.getUserId(), "修改成功");
    }

    /**
     * 导入用户：手机号已注册的跳过，其余注册到 tenant 下
     *
     * @return 导入结果统计：total、success、exists、failed 及失败明细 failures
     */
    @Override
    public Rsp importUsers(ImportUserRequest request) {
        // A null list becomes empty so the log line can print its size before the checks below
        // refuse it.
        List<ImportUserInfo> users = request.getUsers() == null ? new ArrayList<>() : request.getUsers();
        log.info("用户管理-导入用户: operator={}, tenant={}, size={}", request.getUserId(), request.getTenant(), users.size());
        if (StringUtils.isBlank(request.getTenant())) {
            return BaseRspUtils.createErrorRsp("请设置租户编码！");
        }
        if (users.isEmpty()) {
            return BaseRspUtils.createErrorRsp("导入数据为空");
        }
        int success = 0;
        int exists = 0;
        List<String> failures = new ArrayList<>();
        // Each entry lands in exactly one bucket: failures (bad phone or regist error), exists
        // (phone already in the table) or success. For example, three entries with one bad phone,
        // one known phone and one good registration give total 3, success 1, exists 1, failed 1.
        for (ImportUserInfo user : users) {
            // Trimmed so surrounding spaces in imported data do not fail validation; a null phone
            // becomes an empty string.
            String phone = StringUtils.trimToEmpty(user.getPhone());
            if (!PhoneNumberUtils.validPhoneNumber(phone)) {
                failures.add(phone + ":手机号不合法");
                continue;
            }
            if (userMapper.findUserByMobile(phone) != null) {
                exists++;
                continue;
            }
            // All entries share the request's password, client UA and IP. A blank password lets
            // register generate one per user.
            Rsp rsp = register(request.getTenant(), user.getName(), phone, request.getPassword(), request.getClientUa(), request.getClientIp());
            if (rsp.isSuccess()) {
                success++;
            } else {
                failures.add(phone + ":" + rsp.getRspDesc());
            }
        }
        // total is the input size, so it always equals success + exists + failed.
        JSONObject result = new JSONObject();
        result.put("total", users.size());
        result.put("success", success);
        result.put("exists", exists);
        result.put("failed", failures.size());
        result.put("failures", failures);
        log.info("用户管理-导入用户完成: {}", result);
        return BaseRspUtils.createSuccessRsp(result, "导入完成");
    }

    /**
     * Shared create path. It checks the phone itself because updateInfo calls it without checking.
     */
    private Rsp register(String tenant, String name, String phone, String password, String clientUa, String clientIp) {
        if (StringUtils.isBlank(phone) || !PhoneNumberUtils.validPhoneNumber(phone)) {
            return BaseRspUtils.createErrorRsp("请输入合法的手机号");
        }
        UserRegistReqBO registReqBO = new UserRegistReqBO();
        // The phone doubles as the login user name, and name fills both the display and real-name
        // fields.
        registReqBO.setUsername(phone);
        registReqBO.setPhone(phone);
        registReqBO.setName(name);
        registReqBO.setUserRealityName(name);
        // A blank password is replaced by the text of NiccCommonUtil.generateRandomCode(10000000,
        // 100000000).
        registReqBO.setPassword(StringUtils.isNotBlank(password) ? password : String.valueOf(NiccCommonUtil.generateRandomCode(10000000, 100000000)));
        registReqBO.setTenantCode(tenant);
        registReqBO.setJoinType(JoinTenantType.REGIST.getCode());
        registReqBO.setClientUa(StringUtils.defaultString(clientUa));
        registReqBO.setClientIp(StringUtils.defaultString(clientIp));
        return nbchatUserRegLoginApi.regist(registReqBO);
    }
}
