/*
 * Logs a user in through WeChat and returns their user info. Identity comes either straight from
 * the request for the PC official-account type, or from exchanging an auth code with the WeChat
 * API and then fetching the profile. The user is looked up by unionId and either has their name
 * and avatar refreshed or is registered as a new user. A new user also gets a WeChat record
 * through saveWchatRecord; a failure there is only logged.
 */
package com.zenronix.nbchat.user.core.busi;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.user.api.bo.AuthUserReqBO;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.eums.AuthType;
import com.zenronix.nbchat.user.api.bo.eums.UserStatusType;
import com.zenronix.nbchat.user.api.bo.exception.UserLoginException;
import com.zenronix.nbchat.user.core.config.WchatConfigProperties;
import com.zenronix.nbchat.user.core.enmus.WxChannelEnum;
import com.zenronix.nbchat.user.core.vo.WxUserVO;
import com.zenronix.nbchat.user.mapper.UserMapper;
import com.zenronix.nbchat.user.mapper.WxUserMapper;
import com.zenronix.nbchat.user.mapper.po.UserPO;
import com.zenronix.nbchat.user.mapper.po.WxUserPO;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class UserWchatLoginBusiService {

    private static final Logger log = LoggerFactory.getLogger(UserWchatLoginBusiService.class);

    private final UserInfoBusiService userInfoBusiService;
    private final WchatApiHelper wchatApiHelper;
    private final WchatConfigProperties wchatConfigProperties;

    @Resource
    private WxUserMapper wxUserMapper;

    @Resource
    private UserMapper userMapper;

    public UserWchatLoginBusiService(UserInfoBusiService userInfoBusiService, WchatApiHelper wchatApiHelper, WchatConfigProperties wchatConfigProperties){
        this.userInfoBusiService = userInfoBusiService;
        this.wchatApiHelper = wchatApiHelper;
        this.wchatConfigProperties = wchatConfigProperties;
    }


    /**
     * 微信登录
     * @param authUserReqBO 授权用户请求参数
     * @return 用户信息
     */
    public NbchatUserInfo wechatLogin(AuthUserReqBO authUserReqBO) throws UserLoginException {
        // Empty-string defaults let the checks further down fall back to stored values when no
        // profile data was obtained.
        String appId = "";
        String nickName = "";
        String avatar = "";
        String gender = "";
        String channel = "";
        String unionId;
        String openId;

        UserPO user = null;
        // This path makes no WeChat API call: unionId and openId are taken from the request,
        // gender is fixed to "1", and appId and avatar stay empty.
        if (AuthType.WCHAT_PC_OFFICIAL.getCode().equals(authUserReqBO.getAuthType())) {
            user = userMapper.selectByUnionId(authUserReqBO.getUnionId());

            gender = "1";
            unionId = authUserReqBO.getUnionId();
            openId = authUserReqBO.getOpenId();

            if(ObjectUtils.isEmpty(user)){
                // Only a new user gets a generated name: "用户" followed by generateRandomCode(1000,
                // 90000). An existing user keeps an empty nickName, so their stored name is kept.
                nickName = "用户" + NiccCommonUtil.generateRandomCode(1000, 90000);
            }

        } else {
            // Picks the appId and secret configured for this auth type.
            WchatConfigProperties.Property property = WchatApiHelper.getProperty(authUserReqBO.getAuthType(),wchatConfigProperties);
            String appSecret = property.getSecret();

            appId = property.getAppId();
            String code = authUserReqBO.getCode();
            channel = authUserReqBO.getChannel();
            log.info("用户认证[{}]-微信用户-认证开始: {}", channel,authUserReqBO);

            JSONObject accessTokenJson;

            // The MP_TDH type exchanges the code through getMPInfo with its channel code. Every
            // other type uses the plain access-token exchange.
            if(AuthType.WCHAT_MP_TDH.getCode().equals(authUserReqBO.getAuthType())){
                accessTokenJson = wchatApiHelper.getMPInfo(WxChannelEnum.WCHAT_MP_TDH.getCode(), appId, appSecret, code);
            }else{
                accessTokenJson = wchatApiHelper.getAccessToken(appId, appSecret, code);
            }

            // A null exchange result aborts the login with UserLoginException, before any database
            // lookup.
            if (accessTokenJson == null) {
                throw new UserLoginException("微信登录异常，认证失败");
            }

            final String accessToken = accessTokenJson.getString("access_token");
            openId = accessTokenJson.getString("openid");
            unionId = accessTokenJson.getString("unionid");


            log.info("用户认证[{}]-微信用户-获取token: {}", channel,openId);

            // The existing-user lookup uses the unionId returned by WeChat, not one sent in the
            // request.
            user = userMapper.selectByUnionId(unionId);

            // The profile is fetched only when the response carries an access_token. Without one,
            // nickName, avatar and gender stay empty.
            if(StringUtils.isNotEmpty(accessToken)){
                // 获取微信用户信息
                WxUserVO wxUserVO = wchatApiHelper.getWechatUserInfo(openId, accessToken);
                nickName = wxUserVO.getNickname();
                avatar = wxUserVO.getHeadimgurl();
                gender = wxUserVO.getSex();

            }
        }

        String userId;
        if (user != null) {
            log.info("用户认证[{}]-微信用户-用户已存在:{}", channel,user);
            final UserPO userPO = new UserPO();
            // Empty new values fall back to the stored ones, so a login without profile data does
            // not blank the name, avatar or updatedBy.
            final String updatedBy = StringUtils.isNotEmpty(nickName) ? nickName : user.getUpdatedBy();
            userPO.setAvatar(StringUtils.isNotEmpty(avatar) ? avatar : user.getAvatar());
            userPO.setName(StringUtils.isNotEmpty(nickName) ? nickName : user.getName());
            userPO.setUpdatedBy(updatedBy);
            userPO.setUpdatedTime(new Date());
            userPO.setUserId(user.getUserId());
            // Only avatar, name, updatedBy and updatedTime are set on this object before
            // updateById.
            userMapper.updateById(userPO);

            userId = user.getUserId();
        } else {
            log.info("用户认证[{}]-微信用户-用户不存在: {}", channel,openId);
            // A new user gets a generated id, tenant code "00000000" and status AWAIT_USER.
            userId = IdWorker.nextAutoIdStr();

            final UserPO regUser = new UserPO();
            regUser.setUserId(userId);
            regUser.setUnionId(unionId);
            regUser.setTenantCode("00000000");
            regUser.setAppId(appId);
            regUser.setName(nickName);
            regUser.setAvatar(avatar);
            regUser.setGender(gender);
            regUser.setCreatedBy(nickName);
            regUser.setUpdatedBy(nickName);
            regUser.setCreatedTime(new Date());
            regUser.setUpdatedTime(new Date());
            regUser.setStatus(UserStatusType.AWAIT_USER.getCode());
            userMapper.registerUser(regUser);

            log.info("用户认证-微信用户注册成功:{}" ,regUser);

            // The user row is already registered at this point, so a failed WeChat record is
            // logged and the login still completes.
            try {
                saveWchatRecord(userId, openId, unionId, appId, nickName, avatar, gender);
            } catch (Exception e) {
                log.error("用户认证-微信用户注册失败: {}", regUser, e);
            }
        }

        // Both branches end by loading the full user info by id.
        return userInfoBusiService.getUserInfo(userId);
    }

    private void saveWchatRecord(String userId, String openId, String unionId, String appId, String nickName, String avatar, String gender){
        final WxUserPO wxUserPO = new WxUserPO();
        wxUserPO.setUserId(userId);
        wxUserPO.setTenantCode("00000000");
        wxUserPO.setOpenId(openId);
        wxUserPO.setUnionId(unionId);
        wxUserPO.setAppId(appId);
        wxUserPO.setNickName(nickName);
        wxUserPO.setAvatar(avatar);
        wxUserPO.setGender(gender);
        wxUserPO.setStatus(UserStatusType.AWAIT_USER.getCode());
        wxUserPO.setCreatedBy(nickName);
        wxUserPO.setCreatedTime(new Date());
        wxUserPO.setUpdatedBy(nickName);

        // The channel is always WxChannelEnum.DIWEN's code, whatever channel the request carried.
        wxUserPO.setChannel(WxChannelEnum.DIWEN.getCode());
        wxUserMapper.insertSelective(wxUserPO);
    }
}
