package com.zenronix.nbchat.standins.outside;

import com.alibaba.fastjson.JSONObject;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the Yuewen ("粤问") SSO endpoint that the user service reads through
 * {@code nbchat-user.config.yuewen-login-url}: the mobile number of a unique number. A unique number
 * holding a mobile number gives that number; any other gives one derived from it.
 */
@RestController
@RequestMapping("/yuewen")
public class YuewenStandIn {

    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    @GetMapping("/gePhoneByUniqueNo")
    public JSONObject phoneByUniqueNo(@RequestParam(required = false) String uniqueNo) {
        JSONObject body = new JSONObject(true);
        if (StringUtils.isBlank(uniqueNo)) {
            body.put("code", "500");
            body.put("message", "uniqueNo不能为空");
            return body;
        }
        String mobile = mobileOf("yuewen:", uniqueNo);
        JSONObject result = new JSONObject(true);
        result.put("uniqueNo", uniqueNo);
        result.put("mobileNo", mobile);
        body.put("code", "200");
        body.put("message", "success");
        body.put("result", result);
        return body;
    }

    /** The mobile number inside a code, else one derived from salt and code (the Suyan and WeChat stand-ins use it too). */
    static String mobileOf(String salt, String code) {
        Matcher matcher = MOBILE.matcher(code);
        return matcher.find() ? matcher.group()
                : "13" + String.format("%09d", Long.parseLong(DigestUtils.sha256Hex(salt + code).substring(0, 12), 16) % 1_000_000_000L);
    }
}
