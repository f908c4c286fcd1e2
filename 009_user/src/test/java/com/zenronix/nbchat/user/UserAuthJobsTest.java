/*
 * Drives the user service's log-in endpoints end to end over HTTP through the helpers inherited
 * from UserServiceTestSupport, and checks each outcome in the response, in the tables through
 * jdbc, and in Redis. The private helpers build JSON log-in bodies by string concatenation, pull
 * authToken out of the response's data, and turn a token back into its user through /user/info.
 * Most tests therefore log in one way and confirm who the caller is another way. Each test starts
 * from a phone taken from newPhone, so accounts, lock keys and SMS codes do not collide across
 * tests or runs.
 */
package com.zenronix.nbchat.user;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.user.api.bo.auth.UserTokenInfo;
import com.zenronix.nbchat.user.api.bo.utils.RedisKeyUtils;
import com.zenronix.nbchat.user.core.busi.UserInfoBusiService;
import com.zenronix.nbchat.user.core.wx.WxAuthHelper;
import com.zenronix.nicc.dc.boot.starter.util.JWTUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.DigestUtils;

import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Logging in and out over HTTP: password, SMS code, WeChat, partners, QR polling, phone binding, the ops doors. */
class UserAuthJobsTest extends UserServiceTestSupport {
    /**
     * Used only to write a QR log-in into the cache directly, in place of a real scan.
     */
    @Autowired
    private WxAuthHelper wxAuthHelper;
    /**
     * Supplies the user info object that the QR cache entry holds.
     */
    @Autowired
    private UserInfoBusiService userInfoBusiService;

    /**
     * Sends no token and returns the whole response envelope, not just data, so callers can read
     * success and rspDesc as well as the token.
     */
    private JSONObject authLogin(String body) {
        return post("/user/auth/login", body, null);
    }

    /**
     * Assumes the log-in succeeded; when it did not, fastjson gives null for the missing data
     * object and the getString call throws a NullPointerException.
     */
    private static String token(JSONObject login) {
        return login.getJSONObject("data").getString("authToken");
    }

    /**
     * smsCode is evaluated while the body string is being built, so the code is sent and read back
     * before the log-in request goes out.
     */
    private String smsLoginToken(String phone) {
        return token(authLogin("{\"authType\":\"phone\",\"phone\":\"" + phone + "\",\"code\":\"" + smsCode(phone) + "\"}"));
    }

    /**
     * The same code under different WeChat auth types can lead to one user, as the wchat and
     * wchat_pc log-ins below show.
     */
    private String wxToken(String authType, String code) {
        return token(authLogin("{\"authType\":\"" + authType + "\",\"code\":\"" + code + "\"}"));
    }

    /**
     * Asks the service who the bearer of the token is, which ties a token to a user id without
     * decoding it.
     */
    private String userIdOfToken(String token) {
        return post("/user/info", "{}", token).getJSONObject("data").getString("userId");
    }

    // SMS-code and WeChat log-ins, the user's info by platform, tenant switch and logout
    @Test
    void logsInSwitchesTenantAndLogsOut() {
        // The phone is never registered here, so the first SMS log-in is what creates its user
        // row.
        String phone = newPhone();
        String token = smsLoginToken(phone);
        // userIdOf reads the new user straight from nbchat_user, so the id the token names must
        // match a row the SMS log-in wrote.
        String userId = userIdOf(phone);
        assertEquals(userId, userIdOfToken(token));

        String tenant = "T" + phone;
        // Membership is written straight into the table, so the switch below has a tenant that the
        // user belongs to.
        jdbc.update("insert into nbchat_sys_user_tenant (tenant_code, user_id) values (?, ?)", tenant, userId);
        JSONObject switched = post("/user/auth/switch/tenant", "{\"userId\":\"" + userId
                + "\",\"platform\":\"platform_train_portal\",\"targetTenant\":\"" + tenant + "\"}", token);
        assertTrue(switched.getBooleanValue("success"), switched.toJSONString());
        // The switch named platform_train_portal, so the read sends the same platform in a header;
        // post() cannot add extra headers, so these headers are built by hand.
        HttpHeaders headers = auth(token);
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("platform", "platform_train_portal");
        String info = http.postForObject("/user/info", new HttpEntity<>("{}", headers), String.class);
        assertEquals(tenant, JSONObject.parseObject(info).getJSONObject("data").getString("tenantCode"));

        // Embedding the phone makes the WeChat code unique to this run.
        String code = "junit-wx-" + phone;
        String wxUser = userIdOfToken(wxToken("wchat", code));
        assertEquals(wxUser, userIdOfToken(wxToken("wchat_pc", code)));
        // /user/wx/info answers the unionId for the code, and the query checks that the stored row
        // with that unionId belongs to the same user.
        JSONObject wxInfo = post("/user/wx/info", "{\"authType\":\"wchat\",\"code\":\"" + code + "\"}", null).getJSONObject("data");
        assertEquals(wxUser, jdbc.queryForObject("select user_id from nbchat_user where union_id = ?", String.class, wxInfo.getString("unionId")));
        // A mini-program log-in must also leave a union id on its user's row.
        String mpUser = userIdOfToken(wxToken("wchat_mp_tdh", "junit-mp-" + phone));
        assertEquals(1, jdbc.queryForObject("select count(*) from nbchat_user where user_id = ? and union_id is not null", Integer.class, mpUser));

        assertTrue(get("/user/auth/logout", token).getBooleanValue("success"));
        // Logout marks the token expired under a key built from the MD5 hex of its UTF-8 bytes, so
        // the key has a fixed length however long the token is.
        assertTrue(redis.hasKey("nbchat-user:token:expired:" + DigestUtils.md5DigestAsHex(token.getBytes(StandardCharsets.UTF_8))));
    }

    // a logged-out token names no caller, and is not renewed in its last hours either
    @Test
    void loggedOutTokenIsRefused() {
        String userId = register(newPhone()).getString("userId");
        // Minted directly with JWTUtils, with a lifetime of 3600_000 ms, one hour; no log-in takes
        // place, so the logout below is the only thing standing between the token and the service.
        String token = JWTUtils.createJwtToken(userId, UserTokenInfo.of(userId, TENANT), 3600_000L);
        assertTrue(get("/user/auth/logout", token).getBooleanValue("success"));

        HttpHeaders headers = auth(token);
        headers.setContentType(MediaType.APPLICATION_JSON);
        ResponseEntity<String> info = http.postForEntity("/user/info", new HttpEntity<>("{}", headers), String.class);
        assertFalse(JSONObject.parseObject(info.getBody()).getBooleanValue("success"), info.getBody());
        // A renewed token would come back as a cookie, so the absent Set-Cookie header shows that
        // none was issued.
        assertNull(info.getHeaders().get(HttpHeaders.SET_COOKIE));
    }

    // a log-in past the device limit (two for the VIP type 1) pushes the oldest token out
    @Test
    void loginPastTheDeviceLimitRevokesTheOldestToken() {
        String phone = newPhone();
        // register runs inside the argument list, so the user exists before the VIP row is
        // inserted; the row is active for 30 days from now.
        jdbc.update("insert into nbchat_user_vip (tenant_code, user_id, vip_type, vip_status, vip_start, vip_end, create_time) "
                + "values ('00000000', ?, '1', '1', now(), date_add(now(), interval 30 day), now())", register(phone).getString("userId"));
        // With a limit of two, the third log-in must push out the first token while leaving the
        // second and third valid.
        String first = token(login(phone, "Pw-12345"));
        String second = token(login(phone, "Pw-12345"));
        String third = token(login(phone, "Pw-12345"));
        assertFalse(post("/user/info", "{}", first).getBooleanValue("success"));
        assertTrue(post("/user/info", "{}", second).getBooleanValue("success"));
        assertTrue(post("/user/info", "{}", third).getBooleanValue("success"));
    }

    // the QR log-in is polled until the official account has put the scanner's log-in there
    @Test
    void loginCheckAnswersTheScannedUser() {
        // A nanoTime-based key has no cached entry yet, so the first poll must answer the waiting
        // description.
        String sessionKey = "junit-qr-" + System.nanoTime();
        assertEquals("等待扫码", get("/user/auth/login_check?sessionKey=" + sessionKey, null).getString("rspDesc"));
        String userId = register(newPhone()).getString("userId");
        // Writes the entry under the same key helper the poll reads, as the official account would
        // after a scan.
        wxAuthHelper.saveQrInfoCache(RedisKeyUtils.getQrcodeKey(sessionKey), null, userInfoBusiService.getUserInfo(userId));

        // Uses http directly rather than get() because the test needs the response headers as well
        // as the body.
        ResponseEntity<String> check = http.getForEntity("/user/auth/login_check?sessionKey=" + sessionKey, String.class);
        assertEquals(userId, JSONObject.parseObject(check.getBody()).getJSONObject("data").getString("userId"));
        // String.valueOf turns a missing header list into the text null, so an absent cookie fails
        // contains instead of throwing.
        assertTrue(String.valueOf(check.getHeaders().get(HttpHeaders.SET_COOKIE)).contains("auth-token="));
        // A log-in that passes the poll also opens a session key for the user.
        assertTrue(redis.hasKey("nbchat-user:session:" + userId));
    }

    // a Yuewen uniqueNo logs its phone's user in; a Suyan auth code logs in, registering a new phone
    @Test
    void partnersLogUsersIn() {
        String phone = newPhone();
        String userId = register(phone).getString("userId");
        // The data value is built from the registered phone, and the endpoint must answer that
        // phone's user and set the auth-token cookie.
        ResponseEntity<String> yuewen = http.getForEntity("/user/auth/yuewen/login_check?data=yw-" + phone, String.class);
        assertEquals(userId, JSONObject.parseObject(yuewen.getBody()).getJSONObject("data").getString("userId"));
        assertTrue(String.valueOf(yuewen.getHeaders().get(HttpHeaders.SET_COOKIE)).contains("auth-token="));
        // A phone nobody registered gets no success, so this partner path does not register new
        // users.
        assertFalse(get("/user/auth/yuewen/login_check?data=yw-" + newPhone(), null).getBooleanValue("success"));

        String suyanPhone = newPhone();
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("csa-request-id", "junit-" + suyanPhone);
        JSONObject suyan = JSONObject.parseObject(http.postForObject("/user/auth/suyan/login_check",
                new HttpEntity<>("{\"authSessionId\":\"s1\",\"authCode\":\"ac-" + suyanPhone + "\"}", headers), String.class));
        // The phone inside the authCode had no user before, so the row userIdOf finds was created
        // by this log-in.
        assertEquals(userIdOf(suyanPhone), suyan.getJSONObject("data").getString("userId"));
        // newPhone gives 11 characters, so substring(7) is the last four digits; for 13000001234
        // the expected name ends in 1234.
        assertEquals("云电脑用户" + suyanPhone.substring(7), jdbc.queryForObject("select name from nbchat_user where phone = ?", String.class, suyanPhone));
    }

    // a WeChat user binds a new phone (SMS code) or a WeChat-less one (merged), a mini-program user by phone code, once only
    @Test
    void wechatUsersBindPhones() {
        // nanoTime makes the WeChat user new on each run.
        String code = "junit-bind-" + System.nanoTime();
        String wxUser = userIdOfToken(wxToken("wchat", code));
        String phone = newPhone();
        // The bind carries the user id in its body and sends no token; the SMS code is fetched for
        // the phone being bound.
        JSONObject bound = post("/user/bind/phone", "{\"userId\":\"" + wxUser + "\",\"phone\":\"" + phone + "\",\"code\":\"" + smsCode(phone)
                + "\",\"channel\":\"wchat\"}", null);
        assertNotNull(bound.getJSONObject("data").getString("authToken"), bound.toJSONString());
        // After binding, the phone's active row is the WeChat user's own.
        assertEquals(wxUser, userIdOf(phone));
        String wxOther = userIdOfToken(wxToken("wchat", code + "-other"));
        // A second WeChat user cannot take a phone that is already tied to a WeChat account.
        assertEquals("该手机号已经绑定微信号", post("/user/bind/phone", "{\"userId\":\"" + wxOther + "\",\"phone\":\"" + phone + "\",\"code\":\""
                + smsCode(phone) + "\",\"channel\":\"wchat\"}", null).getString("rspDesc"));

        // This phone belongs to a password user without WeChat, which leads to the merge case.
        String owner = register(newPhone()).getString("phone");
        String wxUser2 = userIdOfToken(wxToken("wchat", code + "-2"));
        // The response is ignored; the merge is checked in the tables below.
        post("/user/bind/phone", "{\"userId\":\"" + wxUser2 + "\",\"phone\":\"" + owner + "\",\"code\":\"" + smsCode(owner) + "\",\"channel\":\"wchat\"}", null);
        String ownerId = userIdOf(owner);
        // The owner's row gains the union id, the WeChat-only user's row is gone, and the bind
        // record keeps the removed id as user_id_old.
        assertEquals(1, jdbc.queryForObject("select count(*) from nbchat_user where user_id = ? and union_id is not null", Integer.class, ownerId));
        assertEquals(0, jdbc.queryForObject("select count(*) from nbchat_user where user_id = ?", Integer.class, wxUser2));
        assertEquals(wxUser2, jdbc.queryForObject("select user_id_old from user_bind_record where user_id = ?", String.class, ownerId));

        String mpUser = userIdOfToken(wxToken("wchat_mp_tdh", code + "-mp"));
        String mpPhone = newPhone();
        // The mini-program bind takes a code built from the phone rather than an SMS code, and
        // answers the bound phone.
        JSONObject mpBound = post("/user/mp/bindPhone", "{\"userId\":\"" + mpUser + "\",\"code\":\"p-" + mpPhone + "\"}", null);
        assertEquals(mpPhone, mpBound.getJSONObject("data").getString("phone"));
        // A user who already has a phone cannot bind another.
        assertFalse(post("/user/mp/bindPhone", "{\"userId\":\"" + mpUser + "\",\"code\":\"p-" + newPhone() + "\"}", null).getBooleanValue("success"));
    }

    // the ops doors unlock an account, issue a token for a user id and wipe a user
    @Test
    void opsDoorsUnlockIssueTokenAndWipe() {
        String phone = newPhone();
        String userId = register(phone).getString("userId");
        // The lock key is set by hand so that the unlock can be observed.
        redis.opsForValue().set("nbchat-user:account_lock:" + phone, "junit");
        get("/user/auth/unlock/0h8Mn9RPMiy7KMHD5vEc/" + phone, null);
        // The unlock's response is ignored; only the removal of the lock key is checked.
        assertFalse(redis.hasKey("nbchat-user:account_lock:" + phone));

        // This path answers the token itself as data, and also opens a session for the user.
        String token = get("/user/auth/0h8Mn9RPMiy7KMHD5vEc/" + userId, null).getString("data");
        assertEquals(userId, userIdOfToken(token));
        assertTrue(redis.hasKey("nbchat-user:session:" + userId));

        // The wipe removes the user's row entirely, not only marking it deleted.
        assertTrue(get("/user/clear/X0lORk8iOiJ7/" + userId, null).getBooleanValue("success"));
        assertEquals(0, jdbc.queryForObject("select count(*) from nbchat_user where user_id = ?", Integer.class, userId));
    }

    // a wrong captcha, or one another client drew, is refused; a log-in clears earlier wrong passwords;
    // three wrong passwords lock the account against password and SMS log-ins alike
    @Test
    void captchaAndWrongPasswordsGuardTheAccount() {
        String phone = newPhone();
        register(phone);
        // The captcha endpoint must answer a non-empty body of bytes.
        assertTrue(http.getForObject("/user/captcha/get", byte[].class).length > 0);
        // The body is left open after captchaCode so each case can append its own code and closing
        // brace.
        String passwordLogin = "{\"authType\":\"user_pass\",\"username\":\"" + phone + "\",\"password\":\"Pw-12345\",\"captchaCode\":\"";
        // This request carries no captcha cookie and a made-up code.
        JSONObject wrongCaptcha = authLogin(passwordLogin + "zzzz\"}");
        assertEquals("请填写正确验证码!", wrongCaptcha.getString("rspDesc"));
        // newCaptcha's code is real but was drawn by another request, and this one sends no cookie
        // of its own, since post sets none.
        assertEquals("请填写正确验证码!", authLogin(passwordLogin + newCaptcha()[1] + "\"}").getString("rspDesc"));

        // Two failures followed by a success clear the count, so the next failure reports two
        // tries left instead of zero.
        login(phone, "wrong-pw");
        login(phone, "wrong-pw");
        assertTrue(login(phone, "Pw-12345").getBooleanValue("success"));
        assertEquals("用户名或密码错误，剩余尝试次数:2", login(phone, "wrong-pw").getString("rspDesc"));

        // Three wrong passwords in a row lock the account.
        for (int i = 0; i < 3; i++) {
            assertFalse(login(phone, "wrong-pw").getBooleanValue("success"));
        }
        // While locked, even the right password fails.
        assertFalse(login(phone, "Pw-12345").getBooleanValue("success"));
        JSONObject bySms = authLogin("{\"authType\":\"phone\",\"phone\":\"" + phone + "\",\"code\":\"" + smsCode(phone) + "\"}");
        assertFalse(bySms.getBooleanValue("success"), bySms.toJSONString());
        // More than 1700 seconds remain on the lock, so it lasts beyond 28 minutes.
        assertTrue(redis.getExpire("nbchat-user:account_lock:" + phone) > 1700);
    }

    // after log-in the client goes back to the page it came from on this site, never to another site
    @Test
    void loginReturnsOnlyToPagesOfThisSite() {
        String phone = newPhone();
        String other = newPhone();
        // pageUrl rides on the query string; a path on this site is echoed back as data.redirect.
        JSONObject back = post("/user/auth/login?pageUrl=/train/course", "{\"authType\":\"phone\",\"phone\":\"" + phone + "\",\"code\":\"" + smsCode(phone) + "\"}", null);
        assertEquals("/train/course", back.getJSONObject("data").getString("redirect"));
        // An absolute URL on another host still lets the log-in succeed, but no redirect is
        // returned.
        JSONObject away = post("/user/auth/login?pageUrl=https://elsewhere.example/page", "{\"authType\":\"phone\",\"phone\":\"" + other
                + "\",\"code\":\"" + smsCode(other) + "\"}", null);
        assertTrue(away.getBooleanValue("success"));
        assertNull(away.getJSONObject("data").getString("redirect"));
    }

    // an SMS code takes five wrong tries, then is gone even for the right code
    @Test
    void smsCodeRunsOutOfTries() {
        String phone = newPhone();
        // The wrong code must differ from the real one: when the real code is 000000, 111111 is
        // used instead.
        String code = smsCode(phone);
        String wrong = code.equals("000000") ? "111111" : "000000";
        // Each of the five wrong tries must answer the same error text.
        for (int i = 0; i < 5; i++) {
            assertEquals("验证码错误", authLogin("{\"authType\":\"phone\",\"phone\":\"" + phone + "\",\"code\":\"" + wrong + "\"}").getString("rspDesc"));
        }
        // After five failures the right code is refused with the same message, so the code is
        // spent.
        assertEquals("验证码错误", authLogin("{\"authType\":\"phone\",\"phone\":\"" + phone + "\",\"code\":\"" + code + "\"}").getString("rspDesc"));
    }
}
