/*
 * Exchanges a WeChat login code for the user's openid, session_key and unionid, and wraps a few
 * related WeChat HTTP calls. getWxInfo uses getProperty to pick the channel's appId and secret
 * from the auth type. It then sends the code to jscode2session for the mini program types, or to
 * the OAuth2 access_token endpoint for all other types. The remaining methods refresh an OAuth
 * token, fetch a user profile and look up a phone number, and the phone lookup uses the mini
 * program channel token from WxAuthHelper. Every call goes through RestApiHelper, built on the API
 * base URL from WchatConfigProperties.
 */
package com.zenronix.nbchat.user.core.busi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.user.api.bo.auth.UserWxReqeust;
import com.zenronix.nbchat.user.api.bo.auth.UserWxResponse;
import com.zenronix.nbchat.user.api.bo.eums.AuthType;
import com.zenronix.nbchat.user.api.bo.exception.UserLoginException;
import com.zenronix.nbchat.user.core.config.WchatConfigProperties;
import com.zenronix.nbchat.user.core.enmus.WxChannelEnum;
import com.zenronix.nbchat.user.core.vo.WxUserVO;
import com.zenronix.nbchat.user.core.wx.WxAuthHelper;
import com.zenronix.nicc.dc.boot.starter.http.RestApiHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class WchatApiHelper {
	private static final Logger log = LoggerFactory.getLogger(WchatApiHelper.class);


    private final WxAuthHelper wxAuthHelper;

    private final RestApiHelper restApiHelper;

    private final WchatConfigProperties wchatConfigProperties;

    public WchatApiHelper(WxAuthHelper wxAuthHelper, RestApiHelper restApiHelper,WchatConfigProperties wchatConfigProperties) {
        this.wxAuthHelper = wxAuthHelper;
        this.restApiHelper = restApiHelper;
        this.wchatConfigProperties = wchatConfigProperties;
    }


    /**
     * 获取微信用户信息
     */
    public UserWxResponse getWxInfo(UserWxReqeust reqeust) {
        log.info("获取微信用户信息: {}", reqeust);

        // 配置参数
        WchatConfigProperties.Property p = getProperty(reqeust.getAuthType(), wchatConfigProperties);
        // The auth type must have a channel entry in the configuration, because if the map holds
        // no entry, p is null and this dereference fails.
        String appId = p.getAppId();
        String appSecret = p.getSecret();
        String code = reqeust.getCode();

        JSONObject accessTokenJson = null;
        // Both mini program auth types, plain and phone, share the jscode2session path on the
        // WCHAT_MP_TDH channel. Every other value, including an unknown one, takes the web OAuth
        // path.
        if(AuthType.WCHAT_MP_TDH.getCode().equals(reqeust.getAuthType()) || AuthType.WCHAT_MP_TDH_PHONE.getCode().equals(reqeust.getAuthType())) {
            // 微信小程序
            accessTokenJson = getMPInfo(WxChannelEnum.WCHAT_MP_TDH.getCode(), appId, appSecret, code);
        } else {
            // PC/移动端 网页授权
             accessTokenJson = getAccessToken(appId, appSecret, code);
        }

        // getAccessToken returns null on an errcode reply, and isEmpty also catches an empty JSON
        // object. getMPInfo never gets here with a failure, because it throws on its own.
        if (ObjectUtils.isEmpty(accessTokenJson)) {
            throw new UserLoginException("微信登录异常，认证失败 (access_token 获取失败): " + reqeust);
        }

        String openId = accessTokenJson.getString("openid");
        // Each field is read from whichever reply came back, and a key that reply lacks gives null
        // in the response.
        String sessionKey = accessTokenJson.getString("session_key");
        String unionId = accessTokenJson.getString("unionid");

        UserWxResponse userWxResponse = new UserWxResponse();
        userWxResponse.setOpenId(openId);
        userWxResponse.setSessionKey(sessionKey);
        userWxResponse.setUnionId(unionId);
        return userWxResponse;
    }


    /**
     * Maps an auth type to a channel key: WCHAT goes to MOBILE, the two mini program types go to
     * WCHAT_MP_TDH, and anything else, including null, goes to PC. For example, a null authType
     * fails both equals checks and falls through to PC.
     */
    static WchatConfigProperties.Property getProperty(String authType, WchatConfigProperties wchatConfigProperties) {
        WchatConfigProperties.Property p;
        if (AuthType.WCHAT.getCode().equals(authType)) {
            p = wchatConfigProperties.getChannels().get(WxChannelEnum.MOBILE.getCode());
        } else if (AuthType.WCHAT_MP_TDH.getCode().equals(authType) || AuthType.WCHAT_MP_TDH_PHONE.getCode().equals(authType)) {
            p = wchatConfigProperties.getChannels().get(WxChannelEnum.WCHAT_MP_TDH.getCode());
        } else {
            p = wchatConfigProperties.getChannels().get(WxChannelEnum.PC.getCode());
        }
        return p;
    }

    /**
     * 获取微信用户信息-网页授权
     */
    public JSONObject getAccessToken(String appId, String appSecret, String code) {
        // 调用微信接口获取 access_token
        String baseUrl = wchatConfigProperties.getApiBaseUrl() + "/sns/oauth2/access_token";

        // LinkedHashMap keeps the parameters in insertion order.
        HashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("appid", appId);
        paramMap.put("secret", appSecret);
        paramMap.put("code", code);
        paramMap.put("grant_type", "authorization_code");

        String response = restApiHelper.get(baseUrl, "", paramMap);
        JSONObject accessTokenJson = JSONObject.parseObject(response);

        // A reply carrying errcode is treated as a failure whatever its value, so the caller sees
        // null rather than a partial token.
        if (accessTokenJson.containsKey("errcode")) {
            log.error("用户认证-获取access_token错误:{}", accessTokenJson);
            return null;
        }

        return accessTokenJson;

    }

    /**
     * 获取微信用户信息-小程序
     */
    public JSONObject getMPInfo(String channel,String appId, String appSecret, String code) {

        // Stops early with a login exception when no access token can be had for the channel,
        // before any session call is made.
        String accessToken = wxAuthHelper.getAccessToken(channel);
        if (StringUtils.isEmpty(accessToken)) {
            log.error("用户认证-获取access_token失败:{}", channel);
            throw new UserLoginException("微信登录异常，认证失败 (token 获取失败): " + channel);
        }

        // 调用微信接口获取会话信息
        String baseUrl = wchatConfigProperties.getApiBaseUrl() + "/sns/jscode2session";

        HashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("appid", appId);
        paramMap.put("secret", appSecret);
        // This endpoint names the login code js_code, not code as the OAuth endpoint does.
        paramMap.put("js_code", code);
        paramMap.put("grant_type", "authorization_code");

        String response = restApiHelper.get(baseUrl, "", paramMap);
        JSONObject session = JSONObject.parseObject(response);

        // Throws rather than returning null, so getWxInfo's empty check is never what rejects this
        // path.
        if (ObjectUtils.isEmpty(session) || session.containsKey("errcode")) {
            throw new UserLoginException("微信登录异常，认证失败 (session 获取失败): " + channel);
        }

        return session;



    }

    /**
     * Returns the new access_token string, or null when the reply has none. The errmsg logged
     * first is null on a reply without that key.
     */
    public String refreshAccessToken(String appId, String refreshToken) {
        log.info("用户认证-刷新access_token");

        // 调用微信接口刷新 access_token
        String baseUrl = wchatConfigProperties.getApiBaseUrl() + "/sns/oauth2/refresh_token";

        HashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("appid", appId);
        paramMap.put("grant_type", "refresh_token");
        paramMap.put("refresh_token", refreshToken);

        String response = restApiHelper.get(baseUrl, "", paramMap);

        JSONObject accessTokenJson = JSONObject.parseObject(response);
        log.info("用户认证-刷新access_token结果：{}", accessTokenJson.getString("errmsg"));

        // Success is judged by the presence of access_token, not by errcode.
        if (accessTokenJson.containsKey("access_token")) {
            String accessToken = accessTokenJson.getString("access_token");
            log.info("用户认证-刷新access_token成功");
            return accessToken;
        }
        log.info("用户认证-刷新access_token失败");
        return null;
    }

    // region 获取微信用户信息
    public WxUserVO getWechatUserInfo(String openId, String accessToken){
        String baseUrl = wchatConfigProperties.getApiBaseUrl() + "/sns/userinfo";

        HashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("access_token", accessToken);
        paramMap.put("openid", openId);
        // Asks for the profile text in Chinese.
        paramMap.put("lang", "zh_CN");

        String response = restApiHelper.get(baseUrl, "", paramMap);

        // Fastjson maps the matching reply fields onto WxUserVO.
        WxUserVO user = JSON.parseObject(response, WxUserVO.class);

        log.info("用户认证-查询微信用户信息: {}|{}", openId, user);

        return user;
    }
	// endregion

    public String queryPhone(String code) {
        // The mini program channel token rides in the URL query string, while the code goes in the
        // POST body.
        String baseUrl = wchatConfigProperties.getApiBaseUrl() + "/wxa/business/getuserphonenumber?access_token=" + wxAuthHelper.getAccessToken(WxChannelEnum.WCHAT_MP_TDH.getCode());
        HashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("code", code);
        String response = restApiHelper.post(baseUrl, paramMap);
        JSONObject phoneJson = JSONObject.parseObject(response);
        if (phoneJson.containsKey("errcode")) {
            // A present errcode of 0 still counts as success. For example,
            // {"errcode":0,"phone_info":{...}} goes on to read the number, and only a nonzero code
            // returns null.
            if (phoneJson.getInteger("errcode") != 0) {
                log.error("用户认证-获取手机号错误:{}", phoneJson);
                return null;
            }
        }
        // The number is taken from phone_info.phoneNumber.
        JSONObject phoneInfo = phoneJson.getJSONObject("phone_info");
        return phoneInfo.getString("phoneNumber");
    }
}
