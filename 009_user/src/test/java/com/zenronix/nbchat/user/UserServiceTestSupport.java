package com.zenronix.nbchat.user;

import com.alibaba.fastjson.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The user service, started once for all test classes against the machine's MariaDB, Redis and
 * ZooKeeper (and the stand-ins of stubs/services for outside servers), with helpers to call it over
 * HTTP as a logged-in user.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("test")
public abstract class UserServiceTestSupport {
    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() % 10000000L * 100);

    @Autowired
    protected TestRestTemplate http;
    @Autowired
    protected StringRedisTemplate redis;
    @Autowired
    protected JdbcTemplate jdbc;

    /** A phone number no other test run has used. */
    protected static String newPhone() {
        return "13" + String.format("%09d", SEQUENCE.incrementAndGet() % 1000000000L);
    }

    protected static HttpHeaders auth(String token) {
        HttpHeaders headers = new HttpHeaders();
        if (token != null) {
            headers.set("auth-token", token);
        }
        return headers;
    }

    protected JSONObject post(String path, Object body, String token) {
        HttpHeaders headers = auth(token);
        headers.setContentType(MediaType.APPLICATION_JSON);
        String json = body instanceof String ? (String) body : JSONObject.toJSONString(body);
        return JSONObject.parseObject(http.postForObject(path, new HttpEntity<>(json, headers), String.class));
    }

    protected JSONObject get(String path, String token) {
        return JSONObject.parseObject(http.exchange(path, HttpMethod.GET, new HttpEntity<>(auth(token)), String.class).getBody());
    }

    /** The code of the captcha the service just drew, as it keeps it in Redis. */
    protected String newCaptcha() {
        Set<String> before = redis.keys("nbchat-user:captcha:*");
        http.getForObject("/user/captcha/get", byte[].class);
        Set<String> after = redis.keys("nbchat-user:captcha:*");
        after.removeAll(before);
        return after.iterator().next().substring("nbchat-user:captcha:".length());
    }

    /** Registers a user with phone as user name and password Pw-12345; answers the registration's data. */
    protected JSONObject register(String phone) {
        JSONObject reg = post("/user/regist", "{\"username\":\"" + phone + "\",\"password\":\"Pw-12345\",\"name\":\"测试\",\"phone\":\"" + phone + "\"}", null);
        return reg.getJSONObject("data");
    }

    protected JSONObject login(String phone, String password) {
        return post("/user/auth/login", "{\"authType\":\"user_pass\",\"username\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"captchaCode\":\"" + newCaptcha() + "\"}", null);
    }

    /** Registers a new user and logs in; answers the token. */
    protected String newUserToken() {
        String phone = newPhone();
        register(phone);
        return login(phone, "Pw-12345").getJSONObject("data").getString("authToken");
    }
}
