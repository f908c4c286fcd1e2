package com.zenronix.nbchat.user;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.test.context.ActiveProfiles;

import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Starts the user service against the machine's MariaDB and Redis, and registers and logs in a user over HTTP. */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("test")
class UserServiceStartTest {
    @Autowired
    private TestRestTemplate http;
    @Autowired
    private StringRedisTemplate redis;

    private JSONObject post(String path, Object body, HttpHeaders headers) {
        headers.setContentType(MediaType.APPLICATION_JSON);
        return JSONObject.parseObject(http.postForObject(path, new HttpEntity<>(JSONObject.toJSONString(body), headers), String.class));
    }

    /** The code of the captcha the service just drew, as it keeps it in Redis. */
    private String newCaptcha() {
        Set<String> before = redis.keys("nbchat-user:captcha:*");
        http.getForObject("/user/captcha/get", byte[].class);
        Set<String> after = redis.keys("nbchat-user:captcha:*");
        after.removeAll(before);
        return after.iterator().next().substring("nbchat-user:captcha:".length());
    }

    @Test
    void registeredUserLogsInAndReadsInfo() {
        String phone = "139" + (System.currentTimeMillis() % 100000000L);
        JSONObject reg = post("/user/regist", JSONObject.parseObject("{\"username\":\"" + phone + "\",\"password\":\"Pw-12345\",\"name\":\"测试\",\"phone\":\"" + phone + "\"}"), new HttpHeaders());
        assertEquals("0000", reg.getString("rspCode"), reg.toJSONString());

        JSONObject login = post("/user/auth/login", JSONObject.parseObject("{\"authType\":\"user_pass\",\"username\":\"" + phone
                + "\",\"password\":\"Pw-12345\",\"captchaCode\":\"" + newCaptcha() + "\"}"), new HttpHeaders());
        String token = login.getJSONObject("data").getString("authToken");
        assertTrue(token != null && !token.isEmpty(), login.toJSONString());

        HttpHeaders headers = new HttpHeaders();
        headers.set("auth-token", token);
        JSONObject info = post("/user/info", new JSONObject(), headers);
        assertEquals(reg.getJSONObject("data").getString("userId"), info.getJSONObject("data").getString("userId"));
        assertEquals(phone, info.getJSONObject("data").getString("phone"));
    }
}
