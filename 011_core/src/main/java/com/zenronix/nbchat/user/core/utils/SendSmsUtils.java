/*
 * Sends a verification code as a text message by issuing an HTTP GET to a configurable SMS
 * gateway, with the account, the phone number and the message text passed as query parameters. The
 * URL is held in a static field that Spring overwrites through a setter when this component is
 * created, so the static sendSms uses the configured URL only after that. A send counts as
 * successful when the gateway's response body contains the text successCounts.
 */
package com.zenronix.nbchat.user.core.utils;

import com.zenronix.nicc.dc.boot.starter.config.RestTemplateConfigProperties;
import com.zenronix.nicc.dc.boot.starter.http.RestApiHelper;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponents;
import org.springframework.web.util.UriComponentsBuilder;

@Component
public class SendSmsUtils {

    private static String apiUrl = "http://www.smswst.com/api/httpapi.aspx";

    /**
     * Spring injects the configured URL, falling back to the same default as the field; the setter
     * writes the static field so static callers see the value.
     */
    @Value("${nbchat-user.config.sms.etong-api-url:http://www.smswst.com/api/httpapi.aspx}")
    public void setApiUrl(String url) {
        apiUrl = url;
    }

    private static final String SMS_ACCOUNT = "your-sms-account";
    private static final String SMS_PASSWORD = "your-sms-password";

    private static final String SUCCESS = "successCounts";

    public static boolean sendSms(String phone, String verifyCode) {

        StringBuilder content = new StringBuilder();
        // The code is embedded in the message text, which is passed whole as the content query
        // parameter.
        content.append("您此次的验证码为:").append(verifyCode).append("请妥善保管,5分钟内有效");

        RestTemplateConfigProperties restTemplateConfigProperties=new RestTemplateConfigProperties();
        // A new helper and RestTemplate are built on every call, using default configuration
        // properties.
        RestApiHelper apiHelper = new RestApiHelper(restTemplateConfigProperties,new RestTemplate());
        HttpHeaders headers = new HttpHeaders();
        headers.add("Content-Type", "application/x-www-form-urlencoded;charset=gbk");

        // The parameters are appended to the configured URL in this order, with an empty sendTime
        // and AddSign set to Y.
        UriComponents uriComponents = UriComponentsBuilder.fromUriString(apiUrl)
                .queryParam("action", "send")
                .queryParam("account", SMS_ACCOUNT)
                .queryParam("password", SMS_PASSWORD)
                .queryParam("mobile", phone)
                .queryParam("content", content)
                .queryParam("sendTime", "")
                .queryParam("AddSign", "Y")
                .build();

        String res = apiHelper.get(uriComponents.toUriString(), "", new HashMap<>());
        // Success is any occurrence of the literal successCounts in the body: a body containing
        // successCounts=1 returns true, and a body without that word returns false.
        Pattern pattern = Pattern.compile(SUCCESS);
        Matcher matcher = pattern.matcher(res);
        if (matcher.find()) {
            return true;
        }
        return false;
    }
}
