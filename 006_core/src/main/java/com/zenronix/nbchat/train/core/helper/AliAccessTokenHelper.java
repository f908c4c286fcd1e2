/*
 * Builds one Alibaba Cloud client at startup from the configured AccessKey pair and region, and
 * uses that same client to obtain NLS access tokens on demand. Other beans get the client through
 * getiAcsClient. getAccessToken either returns the cached token or posts a CreateToken call, then
 * stores the new id and expiry. Token and expiry are the only mutable state, and they are read and
 * written only inside the synchronized method, so concurrent callers never send duplicate
 * requests.
 */
package com.zenronix.nbchat.train.core.helper;

import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.CommonRequest;
import com.aliyuncs.CommonResponse;
import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.http.MethodType;
import com.aliyuncs.profile.DefaultProfile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 阿里云智能语音：持有按 AccessKey 建立的 IAcsClient（录音文件识别用），并换取、缓存 NLS 访问令牌
 * （语音合成用）。令牌在过期前一分钟重新申请。
 */
@Component
public class AliAccessTokenHelper {
    private static final Logger log = LoggerFactory.getLogger(AliAccessTokenHelper.class);

    private final IAcsClient iAcsClient;

    private final String tokenDomain;

    private final String regionId;

    /**
     * Null until the first successful request; a later failed request leaves the old value here,
     * but it is not returned once its expiry window has passed.
     */
    private String accessToken;

    /** 令牌过期时间，单位秒 */
    private long expireTime;

    public AliAccessTokenHelper(@Value("${nbchat-train.config.ali-config.access-key-id:}") String accessKeyId,
                                @Value("${nbchat-train.config.ali-config.access-key-secret:}") String accessKeySecret,
                                @Value("${nbchat-train.config.ali-config.region-id:cn-shanghai}") String regionId,
                                @Value("${nbchat-train.config.ali-config.token-domain:nls-meta.cn-shanghai.aliyuncs.com}") String tokenDomain) {
        this.regionId = regionId;
        this.tokenDomain = tokenDomain;
        this.iAcsClient = new DefaultAcsClient(DefaultProfile.getProfile(regionId, accessKeyId, accessKeySecret));
    }

    public IAcsClient getiAcsClient() {
        return iAcsClient;
    }

    /**
     * 获取NLS访问令牌，缓存的令牌未过期时直接返回；申请失败返回null。
     */
    public synchronized String getAccessToken() {
        // Refreshes one minute early: with ExpireTime 1000, a call at second 939 reuses the token
        // and a call at second 940 asks for a new one. Dividing milliseconds by 1000 matches the
        // seconds unit of expireTime.
        if (accessToken != null && System.currentTimeMillis() / 1000 < expireTime - 60) {
            return accessToken;
        }
        CommonRequest request = new CommonRequest();
        request.setSysDomain(tokenDomain);
        request.setSysRegionId(regionId);
        request.setSysVersion("2019-02-28");
        request.setSysAction("CreateToken");
        request.setSysMethod(MethodType.POST);
        try {
            CommonResponse response = iAcsClient.getCommonResponse(request);
            // A non-200 status returns null without touching the cache, so the next call tries
            // again.
            if (response.getHttpStatus() != 200) {
                log.error("阿里云NLS令牌申请失败: {} {}", response.getHttpStatus(), response.getData());
                return null;
            }
            JSONObject token = JSONObject.parseObject(response.getData()).getJSONObject("Token");
            accessToken = token.getString("Id");
            expireTime = token.getLongValue("ExpireTime");
            log.info("阿里云NLS令牌申请成功，过期时间: {}", expireTime);
            return accessToken;
        } catch (ClientException e) {
            log.error("阿里云NLS令牌申请异常", e);
            return null;
        }
    }
}
