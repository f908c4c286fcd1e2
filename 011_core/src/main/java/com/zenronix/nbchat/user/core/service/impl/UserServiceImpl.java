/*
 * Sends SMS through NbchatSmsProxyHelper with the ALI type, and offers user lookup, paged query
 * and update as a Dubbo service. Each send method first checks the phone, then refuses while a
 * per-phone Redis key exists. sendSMS hands the code, its key and a frequency key to the helper.
 * sendSMSApply and sendSMSCommon go through sendLimited, which sets its frequency key itself after
 * a successful send. getUserByPhone and updateById delegate to UserInfoBusiService, and queryPage
 * reads the user table with PageHelper.
 */
package com.zenronix.nbchat.user.core.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.user.api.UserService;
import com.zenronix.nbchat.user.api.bo.AuthUserReqBO;
import com.zenronix.nbchat.user.api.bo.SendSmsRequest;
import com.zenronix.nbchat.user.api.bo.UserBO;
import com.zenronix.nbchat.user.api.bo.UserQueryReqBO;
import com.zenronix.nbchat.user.api.bo.UserQueryRspBO;
import com.zenronix.nbchat.user.api.bo.constants.RedisConstants;
import com.zenronix.nbchat.user.api.bo.eums.SmsHelperType;
import com.zenronix.nbchat.user.api.bo.eums.SmsTemplateEnum;
import com.zenronix.nbchat.user.api.bo.utils.PhoneNumberUtils;
import com.zenronix.nbchat.user.core.busi.UserInfoBusiService;
import com.zenronix.nbchat.user.core.utils.NbchatSmsProxyHelper;
import com.zenronix.nbchat.user.mapper.UserMapper;
import com.zenronix.nbchat.user.mapper.po.UserPO;
import com.zenronix.nbchat.user.mapper.po.UserSelectCondition;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 用户服务：短信发送、用户查询与更新
 * <p>
 * Each send is rate-limited per phone by a Redis key that lives 60 seconds: the verification code
 * itself for sendSMS, tenant_apply_frequency for sendSMSApply, notice_frequency per template for
 * sendSMSCommon.
 */
@Component
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
public class UserServiceImpl implements UserService {

    private static final Logger log = LoggerFactory.getLogger(UserServiceImpl.class);

    /**
     * 短信发送间隔（秒）
     */
    private static final long SEND_INTERVAL_SECONDS = 60L;

    private final NbchatSmsProxyHelper nbchatSmsProxyHelper;

    private final RedisHelper redisHelper;

    private final UserInfoBusiService userInfoBusiService;

    @Resource
    private UserMapper userMapper;

    public UserServiceImpl(NbchatSmsProxyHelper nbchatSmsProxyHelper, RedisHelper redisHelper, UserInfoBusiService userInfoBusiService) {
        this.nbchatSmsProxyHelper = nbchatSmsProxyHelper;
        this.redisHelper = redisHelper;
        this.userInfoBusiService = userInfoBusiService;
    }

    /**
     * 发送登录/身份验证码：验证码 60 秒有效，可尝试 5 次（见 VerifyPhoneCodeBusiService）
     */
    @Override
    public Rsp sendSMS(AuthUserReqBO request) {
        log.info("发送验证码短信: {}", request);
        String phone = request.getPhone();
        if (StringUtils.isBlank(phone) || !PhoneNumberUtils.validPhoneNumber(phone)) {
            return BaseRspUtils.createErrorRsp("请输入合法的手机号");
        }
        String key = RedisConstants.LOGIN_VERIFYCODE_PREFIX + phone;
        // The live code key doubles as the rate limit: a new code is refused until the previous
        // code's key is gone.
        if (redisHelper.hasKey(key)) {
            log.info("发送验证码短信-验证码未过期: {}", PhoneNumberUtils.maskPhoneNum(phone));
            return BaseRspUtils.createErrorRsp("验证码已发送，请稍后再试");
        }
        // The code goes into the template parameter named code and into the request together with
        // key and frequencyKey. This method writes nothing to Redis itself.
        String code = String.valueOf(NiccCommonUtil.generateRandomCode(100000, 1000000));
        Map<String, String> param = new HashMap<>();
        param.put("code", code);
        SendSmsRequest smsRequest = SendSmsRequest.builder()
                .phone(phone)
                .templateCode(SmsTemplateEnum.LOGIN.getTemplateID())
                .templateParam(param)
                .code(code)
                .key(key)
                .frequencyKey(RedisConstants.LOGIN_VERIFYCODE_FREQUENCY_PREFIX + phone)
                .channel(request.getChannel())
                .build();
        return nbchatSmsProxyHelper.send(SmsHelperType.ALI, smsRequest);
    }

    /**
     * 发送体验租户申请成功短信
     */
    @Override
    public Rsp sendSMSApply(AuthUserReqBO request) {
        log.info("发送租户申请短信: {}", request);
        String phone = request.getPhone();
        if (StringUtils.isBlank(phone) || !PhoneNumberUtils.validPhoneNumber(phone)) {
            return BaseRspUtils.createErrorRsp("请输入合法的手机号");
        }
        String frequencyKey = RedisConstants.TENANT_APPLY_FREQUENCY_PREFIX + phone;
        // The apply template gets its own per-phone window, separate from the login code key.
        return sendLimited(frequencyKey, phone, SmsTemplateEnum.TENANT_APPLY.getTemplateID(), request.getKeyword());
    }

    /**
     * 通用短信发送：模板为 smsTempCode，keyword 作为模板参数 keyword
     */
    @Override
    public Rsp sendSMSCommon(AuthUserReqBO request) {
        log.info("发送通用短信: {}", request);
        String phone = request.getPhone();
        // The template is checked before the phone, so a request missing both reports the template
        // error.
        if (StringUtils.isBlank(request.getSmsTempCode())) {
            return BaseRspUtils.createErrorRsp("短信模板不能为空");
        }
        if (StringUtils.isBlank(phone) || !PhoneNumberUtils.validPhoneNumber(phone)) {
            return BaseRspUtils.createErrorRsp("请输入合法的手机号");
        }
        String frequencyKey = RedisConstants.NBCHAT_NOTICE_FREQUENCY_PREFIX + getKey(request.getSmsTempCode(), phone);
        return sendLimited(frequencyKey, phone, request.getSmsTempCode(), request.getKeyword());
    }

    /**
     * Shared limiter: check the key, send, then set the key. A failed send leaves no key, so the
     * caller may retry at once. A successful send at t=0 refuses repeats on that key until t=60s.
     */
    private Rsp sendLimited(String frequencyKey, String phone, String templateCode, String keyword) {
        if (redisHelper.hasKey(frequencyKey)) {
            log.info("短信发送过于频繁: {}|{}", templateCode, PhoneNumberUtils.maskPhoneNum(phone));
            return BaseRspUtils.createErrorRsp("短信发送过于频繁，请稍后再试");
        }
        Map<String, String> param = new HashMap<>();
        // A blank keyword sends an empty parameter map with no keyword entry.
        if (StringUtils.isNotBlank(keyword)) {
            param.put("keyword", keyword);
        }
        SendSmsRequest smsRequest = SendSmsRequest.builder()
                .phone(phone)
                .templateCode(templateCode)
                .templateParam(param)
                .build();
        Rsp rsp = nbchatSmsProxyHelper.send(SmsHelperType.ALI, smsRequest);
        if (rsp.isSuccess()) {
            // The stored value is the send time in milliseconds; only the key's presence is
            // checked above.
            redisHelper.set(frequencyKey, System.currentTimeMillis(), SEND_INTERVAL_SECONDS);
        }
        return rsp;
    }

    @Override
    public Rsp getUserByPhone(String phone) {
        return userInfoBusiService.getUserByPhone(phone);
    }

    /**
     * 查询调用方租户下的用户
     */
    @Override
    public RspList<UserQueryRspBO> queryPage(UserQueryReqBO req) {
        log.info("查询用户列表: {}", req);
        UserSelectCondition condition = new UserSelectCondition();
        condition.setUserId(req.getUid());
        condition.setPhone(req.getPhone());
        condition.setTenantCode(req.getTenantCode());
        // startPage must come right before selectByCondition. PageHelper applies paging to the
        // next query on this thread and fills page with its rows and total, so the mapper's return
        // value is not used.
        Page<UserPO> page = PageHelper.startPage(req.getPage(), req.getLimit());
        userMapper.selectByCondition(condition);
        List<UserQueryRspBO> rows = new ArrayList<>();
        // Rows are copied into UserQueryRspBO objects. The total is page's full match count, not
        // rows.size().
        NiccCommonUtil.copyList(page.getResult(), rows, UserQueryRspBO.class);
        return BaseRspUtils.createSuccessRspList(rows, page.getTotal());
    }

    @Override
    public Rsp updateById(UserBO userBo) {
        return userInfoBusiService.updateById(userBo);
    }
}
