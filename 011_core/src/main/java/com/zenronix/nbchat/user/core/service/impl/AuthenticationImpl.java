/*
 * Produces the signature a web page needs to call the WeChat JS-API, returning appId, timestamp,
 * nonceStr and signature. sign() first looks for a cached jsapi ticket in Redis under
 * "nbchat-user:wx_sign". On a miss it gets an access token for the MOBILE channel from
 * WxAuthHelper, exchanges it for a ticket through getJsapiTicket and caches the ticket. It then
 * builds the query-style signing string, hashes it with getSHA1/bytesToHex, and stamps it with
 * getCurrentTimestamp and a nonce from generateRandomString. The Redis entry is the only state
 * shared between calls.
 */
package com.zenronix.nbchat.user.core.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.user.api.AuthenticationService;
import com.zenronix.nbchat.user.api.bo.ShareSignReqBO;
import com.zenronix.nbchat.user.core.config.WchatConfigProperties;
import com.zenronix.nbchat.user.core.enmus.WxChannelEnum;
import com.zenronix.nbchat.user.core.wx.WxAuthHelper;
import com.zenronix.nicc.dc.base.annotions.MethodParamVerifyEnable;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.http.RestApiHelper;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Spring bean registered under the name "authentication"; all collaborators arrive through the
 * constructor.
 */
@Service("authentication")
public class AuthenticationImpl implements AuthenticationService {

    private static final Logger log = LoggerFactory.getLogger(AuthenticationImpl.class);

    private final WchatConfigProperties wchatConfigProperties;
    private final RedisHelper redisHelper;
    private final RestApiHelper restApiHelper;
    private final WxAuthHelper wxAuthHelper;


    public AuthenticationImpl(WchatConfigProperties wchatConfigProperties,
                              RedisHelper redisHelper,
                              RestApiHelper restApiHelper,
                              WxAuthHelper wxAuthHelper) {
        this.wchatConfigProperties = wchatConfigProperties;
        this.redisHelper = redisHelper;
        this.restApiHelper = restApiHelper;
        this.wxAuthHelper = wxAuthHelper;
    }

    @Override
    @MethodParamVerifyEnable
    public Rsp sign(ShareSignReqBO shareSignReqBO) {
        log.info("签名-入参：{}", shareSignReqBO);
        String url = shareSignReqBO.getUrl();
        // The same key is written when the ticket is cached below, so changing it in only one
        // place makes every call fetch a new ticket.
        Object cachedTicket = redisHelper.get("nbchat-user:wx_sign");
        String jsapiTicket = cachedTicket == null ? null : cachedTicket.toString();
        // 第一步:判断jsapi_ticket是否过期
        if(StringUtils.isEmpty(jsapiTicket)) {
            log.info("签名-获取access_token");
            // 第二步: 获取access_token
            String accessToken = wxAuthHelper.getAccessToken(WxChannelEnum.MOBILE.getCode());
            if (accessToken == null) {
                log.error("签名-获取access_token失败");
                return BaseRspUtils.createErrorRsp("获取签名失败-获取access_token失败");
            }

            log.info("签名-获取jsapi_ticket");
            // 第三步: 获取jsapi_ticket
            jsapiTicket = getJsapiTicket(accessToken);

            if (jsapiTicket == null) {
                log.error("签名-获取jsapi_ticket失败");
                return BaseRspUtils.createErrorRsp("获取签名失败-获取jsapi_ticket失败");
            }
            log.info("签名-将jsapi_ticket存入redis");
            // The 7000 TTL is passed to RedisHelper as is, and the ticket is reused by every sign
            // call until the entry expires.
            redisHelper.set("nbchat-user:wx_sign", jsapiTicket, 7000L);
        }

        log.info("签名-进行拼接字符串");
        // 第四步: 进行拼接字符串 jsapi_ticket=XXXXXXXX&noncestr=XXXXXXXX&timestamp=XXXXXXXX&url=XXXXXXXX
        String timestamp = String.valueOf(getCurrentTimestamp());
        String nonceStr = generateRandomString(16);
        StringBuilder signatureBase = new StringBuilder();
        // Field names, their ascending order and the raw, un-encoded values all go into the hash,
        // so any change here yields a different signature for the same inputs.
        signatureBase.append("jsapi_ticket=").append(jsapiTicket)
                .append("&noncestr=").append(nonceStr)
                .append("&timestamp=").append(timestamp)
                .append("&url=").append(url);

        log.info("签名-拼接字符串:noncestr={}&timestamp={}&url={}", nonceStr, timestamp, url);
        // 第五步 进行字符串签名
        log.info("签名-进行字符串签名");
        String signature = getSHA1(signatureBase.toString());
        log.info("签名-签名成功:{}", signature);
        HashMap<String, Object> map = new HashMap<>();
        // The appId comes from the MOBILE channel, the same channel whose access token produced
        // the ticket.
        WchatConfigProperties.Property property = this.wchatConfigProperties.getChannels().get(WxChannelEnum.MOBILE.getCode());
        map.put("appId", property.getAppId());
        map.put("timestamp", timestamp);
        map.put("nonceStr", nonceStr);
        map.put("signature", signature);
        log.info("签名-返回数据:{}", map);
        return BaseRspUtils.createSuccessRsp(map, "签名成功");
    }

    /**
     * Sends a GET to the configured base URL with access_token and type=jsapi in insertion order,
     * and returns the "ticket" field or null when the response lacks it, which sign turns into an
     * error response.
     */
    private String getJsapiTicket(String accessToken) {
        String url = this.wchatConfigProperties.getApiBaseUrl() + "/cgi-bin/ticket/getticket";
        HashMap<String,Object> paramMap = new LinkedHashMap<>();
        paramMap.put("access_token", accessToken);
        paramMap.put("type", "jsapi");
        String response = this.restApiHelper.get(url, "", paramMap);
        JSONObject accessTokenJson = JSONObject.parseObject(response);
        if (accessTokenJson.containsKey("ticket")) {
            String jsapiTicket = accessTokenJson.getString("ticket");
            log.info("签名-获取jsapi_ticket成功");
            return jsapiTicket;
        }
        log.error("签名-获取jsapi_ticket错误");
        return null;
    }

    /**
     * 获取SHA-1 字符串
     *
     * @param str 待转换字符串
     * @return SHA-1 字符串
     */
    public String getSHA1(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] messageDigest = md.digest(str.getBytes(StandardCharsets.UTF_8));
            // SHA-1 yields 20 bytes, so the result is always 40 lowercase hex characters.
            return bytesToHex(messageDigest);
        } catch (NoSuchAlgorithmException e) {
            log.error("签名-获取SHA-1算法失败");
            throw new RuntimeException("Error: SHA-1 algorithm not found", e);
        }
    }

    private String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x pads to two digits and prints a negative byte as unsigned: 10 becomes "0a" and
            // -1 becomes "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * 获取当前时间戳
     *
     * @return 当前时间戳
     */
    public long getCurrentTimestamp() {
        LocalDateTime now = LocalDateTime.now();
        // Attaching the system zone and converting back to an Instant gives seconds since the Unix
        // epoch.
        ZonedDateTime zdt = now.atZone(ZoneId.systemDefault());
        return zdt.toInstant().getEpochSecond();
    }

    /**
     * 生成随机的字符串
     *
     * @param length 长度
     * @return 生成的随机字符串
     */
    public String generateRandomString(int length) {
        // 62 symbols; with length 16 that is 62^16 possible nonces.
        String characterSet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder randomString = new StringBuilder(length);
        Random random = new SecureRandom();
        for (int i = 0; i < length; i++) {
            // nextInt(62) returns 0..61, so every index into the character set is in range.
            int randomIndex = random.nextInt(characterSet.length());
            char randomChar = characterSet.charAt(randomIndex);
            randomString.append(randomChar);
        }
        return randomString.toString();
    }
}
