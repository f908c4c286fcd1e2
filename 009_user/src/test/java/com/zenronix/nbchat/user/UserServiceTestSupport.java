package com.zenronix.nbchat.user;

import com.alibaba.fastjson.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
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
import java.util.function.BooleanSupplier;

/**
 * The user service, started once for all test classes against the machine's MariaDB, Redis and
 * ZooKeeper (and the stand-ins of stubs/services for outside servers), with helpers to call it over
 * HTTP as a logged-in user.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("test")
public abstract class UserServiceTestSupport {
    protected static final String TENANT = "00000000";
    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() % 10000000L * 100);

    @Autowired
    protected TestRestTemplate http;
    @Autowired
    protected StringRedisTemplate redis;
    @Autowired
    protected JdbcTemplate jdbc;
    @Value("${stand-ins}")
    protected String standIns;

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

    /** The captcha the service just drew: the cookie it set for the client, and the code as it keeps it in Redis. */
    protected String[] newCaptcha() {
        Set<String> before = redis.keys("nbchat-user:captcha:*");
        String cookie = http.getForEntity("/user/captcha/get", byte[].class).getHeaders().getFirst(HttpHeaders.SET_COOKIE).split(";")[0];
        Set<String> after = redis.keys("nbchat-user:captcha:*");
        after.removeAll(before);
        return new String[] {cookie, after.iterator().next().substring("nbchat-user:captcha:".length())};
    }

    /** Registers a user with phone as user name and password Pw-12345; answers the registration's data. */
    protected JSONObject register(String phone) {
        JSONObject reg = post("/user/regist", "{\"username\":\"" + phone + "\",\"password\":\"Pw-12345\",\"name\":\"测试\",\"phone\":\"" + phone + "\"}", null);
        return reg.getJSONObject("data");
    }

    protected JSONObject login(String phone, String password) {
        String[] captcha = newCaptcha();
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set(HttpHeaders.COOKIE, captcha[0]);
        return JSONObject.parseObject(http.postForObject("/user/auth/login", new HttpEntity<>("{\"authType\":\"user_pass\",\"username\":\"" + phone
                + "\",\"password\":\"" + password + "\",\"captchaCode\":\"" + captcha[1] + "\"}", headers), String.class));
    }

    /** Registers a new user and logs in; answers the token. */
    protected String newUserToken() {
        String phone = newPhone();
        register(phone);
        return login(phone, "Pw-12345").getJSONObject("data").getString("authToken");
    }

    /** Registers a new user with the platform's sysAdmin role and logs in; answers the token. */
    protected String sysAdminToken() {
        String phone = newPhone();
        jdbc.update("insert into nbchat_sys_user_role (tenant_code, user_id, role) values ('00000000', ?, 'sysAdmin')", register(phone).getString("userId"));
        return login(phone, "Pw-12345").getJSONObject("data").getString("authToken");
    }

    /** The user's score balance. */
    protected int balance(String userId) {
        return jdbc.queryForObject("select score from nbchat_user_balance where user_id = ?", Integer.class, userId);
    }

    /** Has the service send a login SMS code to the phone; answers the code the SMS stand-in received. */
    protected String smsCode(String phone) {
        post("/user/sms/send", "{\"phone\":\"" + phone + "\"}", null);
        return JSONObject.parseObject(standIn("/sms/last?phone=" + phone)).getString("code");
    }

    /** The id of the (not deleted) user who has the phone. */
    protected String userIdOf(String phone) {
        return jdbc.queryForObject("select user_id from nbchat_user where phone = ? and is_deleted = 0", String.class, phone);
    }

    /** Makes the train service's tables that the user service's SQL reads, as 007_mapper's schema defines them. */
    protected void trainTables(String... tables) throws java.io.IOException {
        String schema = java.nio.file.Files.readString(java.nio.file.Path.of("../007_mapper/src/main/resources/db/schema.sql"));
        for (String table : tables) {
            java.util.regex.Matcher create = java.util.regex.Pattern.compile("CREATE TABLE IF NOT EXISTS " + table + " \\(.*?;",
                    java.util.regex.Pattern.DOTALL).matcher(schema);
            if (!create.find()) {
                throw new AssertionError("no table " + table + " in 007_mapper's schema");
            }
            jdbc.execute(create.group());
        }
    }

    /** GETs a path of the stand-ins (stubs/services); answers the body, or null when they answer no content. */
    protected String standIn(String path) {
        return http.getForEntity(standIns + path, String.class).getBody();
    }

    /** Polls for up to 15 s, 200 ms apart, until the condition holds; fails if it never does. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 15 s");
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
