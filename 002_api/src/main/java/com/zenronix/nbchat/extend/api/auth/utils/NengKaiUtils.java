/*
 * Builds a request envelope holding the given body plus a head with the app id, a transaction id,
 * a timestamp and a token. Both ids come from one instant plus random digits, and the token is the
 * MD5 of those fields and the secret.
 */
package com.zenronix.nbchat.extend.api.auth.utils;

import cn.hutool.crypto.SecureUtil;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NengKaiUtils {

    public static JSONObject createRequest(JSONObject uniBssBody, String appId, String appSecret) throws JSONException {
        Date dateTime = new Date();
        JSONObject request = new JSONObject();
        JSONObject uniBssHead = new JSONObject();
        request.put("UNI_BSS_HEAD", uniBssHead);
        request.put("UNI_BSS_BODY", uniBssBody);
        uniBssHead.put("APP_ID", appId);
        // 14 second-precision digits plus 8 random ones give a 22-digit id, so requests in the
        // same second still differ.
        uniBssHead.put("TRANS_ID", new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(dateTime) + random(8));
        // 17 millisecond digits plus 6 random ones give 23 characters, from the same instant as
        // TRANS_ID.
        uniBssHead.put("TIMESTAMP", new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(dateTime) + random(6));
        // MD5 over the head fields followed by the app secret
        String token = "APP_ID" + appId + "TIMESTAMP" + uniBssHead.get("TIMESTAMP") + "TRANS_ID" + uniBssHead.get("TRANS_ID") + appSecret;
        token = SecureUtil.md5(token);
        uniBssHead.put("TOKEN", token);
        return request;
    }


    private static String random(int length) {
        String chars = "0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Math.random is below 1, so the scaled value truncates to an index from 0 to 9.
            sb.append(chars.charAt((int) (Math.random() * chars.length())));
        }
        return sb.toString();
    }

}
