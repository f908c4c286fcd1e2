/*
 * Signs a JSON request with an app key and secret through NengKaiUtils, posts it to the configured
 * address and returns the reply as a JSON object. Replies containing an HTML tag are wrapped under
 * an "html" key, and exceptions inside the try become an error object instead of propagating.
 */
package com.zenronix.nbchat.extend.api.auth;

import cn.hutool.http.HttpRequest;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.extend.api.auth.bo.ApiVerifyExtendBO;
import com.zenronix.nbchat.extend.api.auth.utils.NengKaiUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpCallCustomAuth {

    private static final Logger log = LoggerFactory.getLogger(HttpCallCustomAuth.class);

    public static Object customAuth(ApiVerifyExtendBO reqBO) {
        // This parse sits outside the try, so malformed input throws to the caller rather than
        // producing the error object.
        JSONObject reqJson = JSONObject.parseObject(reqBO.getLlmDetailInput());
        try {
            reqJson = NengKaiUtils.createRequest(reqJson, reqBO.getAppKey(), reqBO.getAppSecret());
            String result = HttpRequest.post(reqBO.getApiAddr())
                    .header("Content-Type", "application/json")
                    .body(JSONObject.toJSONString(reqJson)).execute().body();
            // Such a body would not parse as JSON, so it is kept as plain text.
            if (result.contains("<html>")) {
                JSONObject resultJson = new JSONObject();
                resultJson.put("html", result);
                return resultJson;
            } else {
                return JSONObject.parseObject(result);
            }
        } catch (Exception e) {
            log.error("调用能力平台失败" + e.getMessage());
            JSONObject errJson = new JSONObject();
            errJson.put("respCode", "9999");
            errJson.put("rescDesc", e.getMessage());
            return errJson;
        }
    }
}
