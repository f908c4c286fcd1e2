/*
 * Binds a phone number to the current user by one of two routes. The phone can come from a
 * mini-program code exchanged through WchatApiHelper, or from a phone and SMS code checked by
 * VerifyPhoneCodeBusiService. Both routes end in bind. If no account owns the phone, bind writes
 * the phone onto the current user and publishes a registration notice. If an account already owns
 * it, bind merges the current WeChat identity into that account, deletes the current user row,
 * records the merge and clears cached info for both ids. The two entry points are transactional,
 * so the database writes in bind roll back together on an exception.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nbchat.user.api.bo.BindPhoneNumberReqBO;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.eums.JoinTenantType;
import com.zenronix.nbchat.user.api.bo.eums.UserRegSourceEnum;
import com.zenronix.nbchat.user.api.bo.mq.UserRegistContext;
import com.zenronix.nbchat.user.core.utils.UserSettingHelper;
import com.zenronix.nbchat.user.mapper.UserBindRecordMapper;
import com.zenronix.nbchat.user.mapper.UserMapper;
import com.zenronix.nbchat.user.mapper.WxUserMapper;
import com.zenronix.nbchat.user.mapper.po.UserBindRecord;
import com.zenronix.nbchat.user.mapper.po.UserPO;
import com.zenronix.nbchat.user.mapper.po.WxUserPO;
import com.zenronix.nicc.dc.base.annotions.MethodParamVerifyEnable;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户手机号绑定业务处理类
 */
@Component
public class UserPhoneBindBusiService {

    private static final Logger log = LoggerFactory.getLogger(UserPhoneBindBusiService.class);

    private final WchatApiHelper wchatApiHelper;

    private final VerifyPhoneCodeBusiService verifyPhoneCodeBusiService;

    private final UserSettingHelper userSettingHelper;

    private final UserInfoBusiService userInfoBusiService;

    @Resource
    private WxUserMapper wxUserMapper;
    @Resource
    private UserBindRecordMapper userBindRecordMapper;
    @Resource
    private UserMapper userMapper;

    public UserPhoneBindBusiService(WchatApiHelper wchatApiHelper,
                                    VerifyPhoneCodeBusiService verifyPhoneCodeBusiService,
                                    UserSettingHelper userSettingHelper, UserInfoBusiService userInfoBusiService) {
        this.wchatApiHelper = wchatApiHelper;
        this.verifyPhoneCodeBusiService = verifyPhoneCodeBusiService;
        this.userSettingHelper = userSettingHelper;
        this.userInfoBusiService = userInfoBusiService;
    }

    /**
     * 将微信手机号设置到用户表中
     * @param reqBO
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public Rsp bindPhoneByMPCode(BindPhoneNumberReqBO reqBO) {
        log.info("小程序绑定手机号-开始: {}", reqBO);
        // The phone is obtained from the code rather than taken from the request. An empty result
        // stops the flow before any write.
        String phoneNum = wchatApiHelper.queryPhone(reqBO.getCode());
        if (StringUtils.isEmpty(phoneNum)) {
            log.error("绑定手机号-获取手机号失败: {}", reqBO);
            return BaseRspUtils.createErrorRsp("获取手机号失败");
        }
        // The phone is written back into the request so that bind works the same way for both
        // entry points.
        reqBO.setPhone(phoneNum);
        return bind(reqBO);
    }

    /**
     * 将用户输入手机验证码连接用户与微信账号，绑定手机号
     * @param reqBO
     * @return
     */
    @MethodParamVerifyEnable
    @Transactional(rollbackFor = Exception.class)
    public Rsp bindPhoneNumber(BindPhoneNumberReqBO reqBO) {
        log.info("绑定手机号-开始: {}", reqBO);
        // Only a verified phone and code pair reaches bind. Any other result returns an error
        // without touching the database.
        if (verifyPhoneCodeBusiService.verifyPhoneCode(reqBO.getPhone(), reqBO.getCode())){
            return bind(reqBO);
        }
        log.warn("绑定手机号-验证码错误: {}", reqBO);
        return BaseRspUtils.createErrorRsp("验证码错误");
    }

    public Rsp bind(BindPhoneNumberReqBO reqBO){
        // 用户是否已经绑定手机号
        UserPO user = userMapper.findUserByUserId(reqBO.getUserId());
        // A user that already has a phone cannot bind a second one, whichever route was used.
        if (StringUtils.isNotBlank(user.getPhone())) {
            log.info("绑定手机号-用户已绑定手机号: {}", user);
            return BaseRspUtils.createErrorRsp("该微信号已经绑定手机号");
        }

        String userId = reqBO.getUserId();
        String phone = reqBO.getPhone();
        String openId = reqBO.getOpenId();

        // 手机号是否已经绑定微信
        UserPO phoneUser = userMapper.findUserByMobile(phone);
        if (phoneUser == null) {
            // 更新用户表和微信用户表的手机号
            updateUser(userId, phone, null, openId, reqBO.getInviteCode());

            log.info("绑定手机号-绑定成功: {}|{}", phone, userId);

            // This context feeds the registration notice, using the current user's tenant, name
            // and creation time.
            UserRegistContext context = new UserRegistContext();
            context.setPhone(phone);
            context.setUserId(userId);
            context.setTenantCode(user.getTenantCode());
            context.setName(user.getName());
            context.setCreatedTime(user.getCreatedTime());
            context.setJoinType(JoinTenantType.REGIST.getCode());
            context.setUserRealityName(user.getName());
            context.setPhone(phone);
            String regSource;
            // The checks run in order, so a user agent containing both "kejian365" and "XWEB"
            // counts as the PC client. A user agent matching neither counts as the web client.
            if (reqBO.getClientUa().contains("kejian365")) {
                regSource = UserRegSourceEnum.PC_CLIENT.getCode();
            } else if (reqBO.getClientUa().contains("XWEB")) {
                regSource = UserRegSourceEnum.WECHAT_MINI_PROGRAM.getCode();
            } else {
                regSource = UserRegSourceEnum.WEB_CLIENT.getCode();
            }
            context.setRegSource(regSource);
            context.setPromKey(reqBO.getPromKey());
            context.setPromId(reqBO.getPromId());
            context.setPromChannel(reqBO.getPromChannel());
            context.setInviteCode(reqBO.getInviteCode());
            context.setClientUa(reqBO.getClientUa());
            context.setClientIp(reqBO.getClientIp());
            // A non-blank regSource in the request replaces the join type derived from the REGIST
            // code. The regSource field set above is left as it is.
            if (StringUtils.isNotBlank(reqBO.getRegSource())){
                context.setJoinType(JoinTenantType.getCodeByName(reqBO.getRegSource()));
                log.info("用户认证-注册来源: {}-用户信息:{}",reqBO.getRegSource(),context);
            }
            // 推送用户注册消息
            userSettingHelper.userRegistNotice(context);
        } else {
            // 手机号已有账号，合并账号
            if (StringUtils.isNotBlank(phoneUser.getUnionId())){
                log.warn("绑定手机号-手机号已绑定微信号: {}", phoneUser);
                return BaseRspUtils.createErrorRsp("该手机号已经绑定微信号");
            }
            // Only a warning: the merge still goes ahead and passes the current user's blank
            // unionId to the phone's account.
            if (StringUtils.isBlank(user.getUnionId())){
                log.warn("绑定手机号-微信号未绑定unionId: {}", user);
            }
            log.info("绑定手机号-合并账号: {}->{}", userId, phoneUser.getUserId());
            // 更新已绑定用户的微信号
            updateUser(phoneUser.getUserId(), null, user.getUnionId(), openId, null);
            // 删除未绑定手机号的用户
            userMapper.deleteById(userId);
            // 记录用户绑定手机号操作
            UserBindRecord userBindRecord = new UserBindRecord();
            // The record links the old and new user ids and tenant codes for the phone.
            String id = IdWorker.nextAutoIdStr();
            userBindRecord.setId(id);
            userBindRecord.setUserId(phoneUser.getUserId());
            userBindRecord.setUserIdOld(user.getUserId());
            userBindRecord.setPhone(phone);
            userBindRecord.setTenantCode(phoneUser.getTenantCode());
            userBindRecord.setTenantCodeOld(user.getTenantCode());
            userBindRecord.setCreateTime(new Date());
            userBindRecordMapper.insert(userBindRecord);
            log.info("绑定手机号-记录用户绑定手机号: {}", userBindRecord);
            // 清空原用户的缓存
            userSettingHelper.removeInfo(userId);
            // Switching userId makes the cache clear and the user-info read below act on the
            // merged account.
            userId = phoneUser.getUserId();
        }
        // 清空当前用户的缓存
        userSettingHelper.removeInfo(userId);
        // Returns the surviving account: the current user after a plain bind, or the phone's
        // account after a merge.
        NbchatUserInfo userInfo = userInfoBusiService.getUserInfo(userId);
        log.info("绑定手机号-账号合并成功: {}", userInfo);
        return BaseRspUtils.createSuccessRsp(userInfo, "绑定成功");
    }


    /**
     * Always updates the user row by id. The WeChat user row is updated only when openId is
     * non-blank. The inviteCode argument is not read here.
     */
    private void updateUser(String userId, String phone, String unionId, String openId, String inviteCode) {
        UserPO update = new UserPO();
        update.setUserId(userId);
        update.setPhone(phone);
        update.setUpdatedTime(new Date());
        update.setUnionId(unionId);
        log.info("绑定手机号-更新用户表: {}", update);
        userMapper.updateById(update);
        if (StringUtils.isNotBlank(openId)) {
            WxUserPO updateWx = new WxUserPO();
            updateWx.setUserId(userId);
            updateWx.setPhone(phone);
            updateWx.setUpdatedTime(new Date());
            updateWx.setOpenId(openId);
            log.info("绑定手机号-更新微信用户表: {}", updateWx);
            wxUserMapper.update(updateWx);
        }
    }
}
