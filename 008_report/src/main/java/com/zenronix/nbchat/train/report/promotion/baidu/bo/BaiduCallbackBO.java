/*
 * Receives a Baidu authorization callback's query values and builds the text its signature covers;
 * userId arrives as text.
 */
package com.zenronix.nbchat.train.report.promotion.baidu.bo;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.io.Serializable;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

/**
 * 百度营销授权回调参数（GET query）
 */
@Data
public class BaiduCallbackBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appId;

    /** 授权码，用于换取accessToken */
    private String authCode;

    /** 授权账户id */
    private String userId;

    private String timestamp;

    /** 发起授权时传入的状态码：md5(appId + "_" + userId) */
    private String state;

    /** 回调签名 */
    private String signature;

    @JSONField(serialize = false)
    public Long getUserIdLong() {
        // Throws NumberFormatException when userId is null or is not a whole number.
        return Long.valueOf(userId);
    }

    /**
     * 参与签名的串：除signature外的非空参数按参数名字典序拼成 key=value&amp;key=value
     */
    public String toSignatureString() {
        // TreeMap orders the keys by name, so appId a, authCode c, state s, timestamp 1 and userId
        // 7 give appId=a&authCode=c&state=s&timestamp=1&userId=7.
        Map<String, String> params = new TreeMap<>();
        params.put("appId", appId);
        params.put("authCode", authCode);
        params.put("state", state);
        params.put("timestamp", timestamp);
        params.put("userId", userId);
        StringJoiner joiner = new StringJoiner("&");
        params.forEach((key, value) -> {
            // Only null values are dropped; an empty string still adds key= to the result.
            if (value != null) {
                joiner.add(key + "=" + value);
            }
        });
        return joiner.toString();
    }
}
