package com.zenronix.nbchat.train;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.user.api.bo.auth.UserTokenInfo;
import com.zenronix.nicc.dc.boot.starter.util.JWTUtils;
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

import java.util.concurrent.atomic.AtomicLong;

/**
 * The train service, started once for all test classes against the machine's MariaDB, Redis and
 * ZooKeeper (with the stand-ins of stubs/services and, for jobs that call it, the user service
 * running), with helpers to call it over HTTP as a logged-in user.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("test")
public abstract class TrainServiceTestSupport {
    protected static final String TENANT = "00000000";
    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() * 100);

    @Autowired
    protected TestRestTemplate http;
    @Autowired
    protected StringRedisTemplate redis;
    @Autowired
    protected JdbcTemplate jdbc;

    protected static String newId() {
        return String.valueOf(SEQUENCE.incrementAndGet());
    }

    /** A token for userId in tenant, of the form the user service issues at login. */
    protected static String token(String userId, String tenantCode) {
        return JWTUtils.createJwtToken(userId, UserTokenInfo.of(userId, tenantCode), 3600_000L);
    }

    protected JSONObject post(String path, Object body, String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("auth-token", token);
        headers.setContentType(MediaType.APPLICATION_JSON);
        String json = body instanceof String ? (String) body : JSONObject.toJSONString(body);
        return JSONObject.parseObject(http.postForObject(path, new HttpEntity<>(json, headers), String.class));
    }

    /** POSTs the body as the user; the body gets the user's id and tenant, as the front end sends them. */
    protected JSONObject as(String userId, String path, JSONObject body) {
        body.putIfAbsent("userId", userId);
        body.putIfAbsent("tenantCode", TENANT);
        return post(path, body, token(userId, TENANT));
    }

    protected static JSONObject json(Object... keysAndValues) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    protected JSONObject get(String path, String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("auth-token", token);
        return JSONObject.parseObject(http.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody());
    }

    /**
     * A user the user service knows (rows of nbchat_user and nbchat_sys_user_tenant, as test data),
     * with a phone number of its own; returns the user id.
     */
    protected String insertUser(String tenantCode) {
        String userId = newId();
        String phone = "139" + userId.substring(userId.length() - 8);
        jdbc.update("insert into nbchat_user (user_id, tenant_code, phone, name, status, is_deleted, created_time) values (?, ?, ?, ?, 0, 0, now())",
                userId, tenantCode, phone, "学员" + userId.substring(userId.length() - 4));
        jdbc.update("insert into nbchat_sys_user_tenant (tenant_code, user_id, user_reality_name, create_time) values (?, ?, ?, now())",
                tenantCode, userId, "学员" + userId.substring(userId.length() - 4));
        return userId;
    }
}
