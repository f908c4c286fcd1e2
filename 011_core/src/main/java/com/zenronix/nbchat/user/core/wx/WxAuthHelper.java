/*
 * Gets WeChat API access tokens per channel, looking in Redis first and otherwise calling the
 * token endpoint, then caching the token and writing a record of it to the database.
 * getWxUserUnionid here and the message sender in this package both get their token through
 * getAccessToken for the official-accounts channel. So every WeChat call for a channel shares one
 * cached token. saveQrInfoCache is separate: it stores a scan-login result in Redis for a polling
 * reader. Errors in the token and unionId lookups are logged and returned as null rather than
 * thrown.
 */
package com.zenronix.nbchat.user.core.wx;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.utils.RedisKeyUtils;
import com.zenronix.nbchat.user.core.config.WchatConfigProperties;
import com.zenronix.nbchat.user.core.enmus.WxChannelEnum;
import com.zenronix.nbchat.user.mapper.WxAuthenticationMapper;
import com.zenronix.nbchat.user.mapper.po.WxAuthenticationPO;
import com.zenronix.nicc.dc.boot.starter.http.RestApiHelper;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 微信接口凭证与公众号用户信息
 * <p>
 * Access tokens are fetched per channel (cgi-bin/token with the channel's appId and secret) and
 * cached in Redis under nbchat-user:wx:access-token:{channel} until shortly before they lapse.
 */
@Component
public class WxAuthHelper {

    private static final Logger log = LoggerFactory.getLogger(WxAuthHelper.class);

    /**
     * 扫码登录结果缓存时间（秒）
     */
    private static final long QR_INFO_EXPIRE_SECONDS = 600L;

    /**
     * 提前刷新 access_token 的秒数
     */
    private static final long TOKEN_EXPIRE_MARGIN_SECONDS = 300L;

    /**
     * Shared by the token cache and the scan-login cache; both write with an expiry in seconds.
     */
    private final RedisHelper redisHelper;

    private final RestApiHelper restApiHelper;

    private final WchatConfigProperties wchatConfigProperties;

    /**
     * Used only by saveAccessToken, whose failures are swallowed, so a failing mapper never blocks
     * token retrieval.
     */
    @Resource
    private WxAuthenticationMapper wxAuthenticationMapper;

    public WxAuthHelper(RedisHelper redisHelper, RestApiHelper restApiHelper, WchatConfigProperties wchatConfigProperties) {
        this.redisHelper = redisHelper;
        this.restApiHelper = restApiHelper;
        this.wchatConfigProperties = wchatConfigProperties;
    }

    /**
     * 获取渠道的 access_token；渠道未配置或微信返回错误时返回 null
     */
    public String getAccessToken(String channel) {
        String key = RedisKeyUtils.getAccessTokenKey(channel);
        Object cached = redisHelper.get(key);
        // A blank cached value counts as a miss, so an empty string in Redis leads to a fresh
        // fetch instead of being returned.
        if (cached != null && StringUtils.isNotBlank(cached.toString())) {
            return cached.toString();
        }
        WchatConfigProperties.Property property = wchatConfigProperties.getChannels().get(channel);
        // Both appId and secret are required; a channel absent from the map or with either one
        // blank returns null before any HTTP call.
        if (property == null || StringUtils.isAnyBlank(property.getAppId(), property.getSecret())) {
            log.error("获取access_token-渠道未配置: {}", channel);
            return null;
        }
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("grant_type", "client_credential");
        paramMap.put("appid", property.getAppId());
        paramMap.put("secret", property.getSecret());
        try {
            String response = restApiHelper.get(wchatConfigProperties.getApiBaseUrl(), "/cgi-bin/token", paramMap);
            JSONObject json = JSONObject.parseObject(response);
            // An error reply carries no access_token, so that field alone decides success; the raw
            // response is logged to show why.
            if (json == null || StringUtils.isBlank(json.getString("access_token"))) {
                log.error("获取access_token-失败: {}|{}", channel, response);
                return null;
            }
            String accessToken = json.getString("access_token");
            long expiresIn = json.getLongValue("expires_in");
            // Caches for expires_in minus the 300 s margin, so 7200 gives 6900 s. At or below the
            // margin the full lifetime is used (200 gives 200), and a missing or zero expires_in,
            // read as 0, still gives 1 s so the key always expires.
            long cacheSeconds = expiresIn > TOKEN_EXPIRE_MARGIN_SECONDS ? expiresIn - TOKEN_EXPIRE_MARGIN_SECONDS : Math.max(expiresIn, 1L);
            // Redis is written before the record; if this call throws, the outer catch returns
            // null even though a token was obtained.
            redisHelper.set(key, accessToken, cacheSeconds);
            saveAccessToken(channel, property.getAppId(), accessToken, expiresIn);
            return accessToken;
        } catch (Exception e) {
            log.error("获取access_token-异常: {}", channel, e);
            return null;
        }
    }

    /**
     * Keeps a record of each token fetched; a failure here does not stop the token being used.
     */
    private void saveAccessToken(String channel, String appId, String accessToken, long expiresIn) {
        try {
            WxAuthenticationPO po = new WxAuthenticationPO();
            po.setChannel(channel);
            po.setAppId(appId);
            po.setAccessToken(accessToken);
            po.setExpiresIn((int) expiresIn);
            po.setCreatedTime(new Date());
            wxAuthenticationMapper.saveAccessToken(po);
        } catch (Exception e) {
            log.warn("保存access_token记录失败: {}|{}", channel, e.getMessage());
        }
    }

    /**
     * 通过公众号用户 openId 获取 unionId；获取失败返回 null
     */
    public String getWxUserUnionid(String openId) {
        // Always uses the official-accounts channel token, since the openId belongs to that
        // account.
        String accessToken = getAccessToken(WxChannelEnum.OFFICIAL_ACCOUNTS.getCode());
        if (StringUtils.isBlank(accessToken)) {
            log.error("获取公众号用户unionId-access_token获取失败: {}", openId);
            return null;
        }
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("access_token", accessToken);
        paramMap.put("openid", openId);
        paramMap.put("lang", "zh_CN");
        try {
            String response = restApiHelper.get(wchatConfigProperties.getApiBaseUrl(), "/cgi-bin/user/info", paramMap);
            JSONObject json = JSONObject.parseObject(response);
            // A reply without errcode reads as 0 and counts as success; unionid may still be
            // absent, and then null is returned.
            if (json == null || json.getIntValue("errcode") != 0) {
                log.error("获取公众号用户unionId-失败: {}|{}", openId, response);
                return null;
            }
            return json.getString("unionid");
        } catch (Exception e) {
            log.error("获取公众号用户unionId-异常: {}", openId, e);
            return null;
        }
    }

    /**
     * 缓存扫码登录结果，供登录轮询（login_check）读取
     *
     * @param key      二维码缓存key
     * @param ticket   二维码 ticket，可为空
     * @param userInfo 登录用户信息
     */
    public void saveQrInfoCache(String key, String ticket, NbchatUserInfo userInfo) {
        JSONObject qrInfo = new JSONObject();
        // The ticket field is left out entirely when blank, so readers must treat it as optional.
        if (StringUtils.isNotBlank(ticket)) {
            qrInfo.put("ticket", ticket);
        }
        qrInfo.put("userInfo", userInfo);
        // Overwrites any earlier result under the same key and expires after 600 s.
        redisHelper.set(key, qrInfo, QR_INFO_EXPIRE_SECONDS);
    }
}
