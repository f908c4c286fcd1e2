/*
 * Drives the user service end to end over HTTP through helpers from UserServiceTestSupport, then
 * checks the effects directly in the database through jdbc and in Redis. Each test starts from a
 * fresh phone from newPhone, registers it and logs in with Pw-12345 to get the authToken that
 * later posts carry, so tests share no accounts. Responses are parsed with fastjson and read
 * through success, rspCode, rspDesc, data, rows or count. Steps inside a test depend on the rows
 * and tokens made by earlier ones, so their order matters.
 */
package com.zenronix.nbchat.user;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.user.core.utils.excel.UserInfoExcel;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.io.ByteArrayOutputStream;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Accounts over HTTP: registration and lookup, SMS, account admin, import, settings and gray features. */
class UserAccountJobsTest extends UserServiceTestSupport {

    /**
     * Reads one field of the last SMS recorded for a phone; templateParam comes back as JSON text,
     * so callers parse it a second time.
     */
    private String lastSms(String phone, String field) {
        return JSONObject.parseObject(standIn("/sms/last?phone=" + phone)).getString(field);
    }

    // registration stores a SHA-1 password; users are found by id, phone and list, and moved to one of their tenants
    @Test
    void registersFindsAndUpdatesUsers() {
        String phone = newPhone();
        String userId = register(phone).getString("userId");
        // A hex SHA-1 digest is 40 characters, so this length shows the password was stored hashed
        // rather than as Pw-12345.
        assertEquals(40, jdbc.queryForObject("select length(password) from nbchat_user where user_id = ?", Integer.class, userId));
        String token = login(phone, "Pw-12345").getJSONObject("data").getString("authToken");
        // The same user is reached four ways: by uid and by phone on /user/base/info, by phone in
        // the path with no token, and as the first row of /user/list.
        assertEquals(phone, post("/user/base/info", "{\"uid\":\"" + userId + "\"}", token).getJSONObject("data").getString("phone"));
        assertEquals(userId, post("/user/base/info", "{\"phone\":\"" + phone + "\"}", token).getJSONObject("data").getString("userId"));
        assertEquals(userId, post("/user/phone/" + phone, "{}", null).getJSONObject("data").getString("userId"));
        assertEquals(userId, post("/user/list", "{\"phone\":\"" + phone + "\"}", token).getJSONArray("rows").getJSONObject(0).getString("userId"));

        // A tenant code unique to this run, built from the fresh phone.
        String tenant = "T" + phone;
        // Moving to a tenant the user does not belong to fails. Once the nbchat_sys_user_tenant
        // row is inserted, the same request succeeds and rewrites nbchat_user.tenant_code.
        assertFalse(post("/user/update", "{\"userId\":\"" + userId + "\",\"targetTenant\":\"" + tenant + "\"}", token).getBooleanValue("success"));
        jdbc.update("insert into nbchat_sys_user_tenant (tenant_code, user_id) values (?, ?)", tenant, userId);
        assertTrue(post("/user/update", "{\"userId\":\"" + userId + "\",\"targetTenant\":\"" + tenant + "\"}", token).getBooleanValue("success"));
        assertEquals(tenant, jdbc.queryForObject("select tenant_code from nbchat_user where user_id = ?", String.class, userId));
        // A username already in use is refused even when the phone is new.
        assertFalse(post("/user/regist", "{\"username\":\"" + phone + "\",\"password\":\"Pw-12345\",\"phone\":\"" + newPhone() + "\"}", null)
                .getBooleanValue("success"));
    }

    // login codes, tenant-apply results and generic notices go out by SMS; a second code within a minute is refused
    @Test
    void sendsSmsCodesAndNotices() {
        String phone = newPhone();
        String code = smsCode(phone);
        // The code returned by smsCode must equal the newest phone_captcha row for the phone,
        // ordered by created_time.
        assertEquals(code, jdbc.queryForObject("select code from phone_captcha where phone = ? order by created_time desc limit 1", String.class, phone));
        // This request is sent right after the first, so it falls inside the resend window and
        // fails.
        assertFalse(post("/user/sms/send", "{\"phone\":\"" + phone + "\"}", null).getBooleanValue("success"));

        assertTrue(post("/user/sms/sendApplyRes", "{\"phone\":\"" + phone + "\",\"keyword\":\"apply-ok\"}", null).getBooleanValue("success"));
        // templateParam is itself JSON, so it is parsed again to read keyword.
        assertEquals("apply-ok", JSONObject.parseObject(lastSms(phone, "templateParam")).getString("keyword"));
        assertTrue(post("/user/send/msg", "{\"phone\":\"" + phone + "\",\"smsTempCode\":\"SMS_JUNIT\",\"keyword\":\"k\"}", null).getBooleanValue("success"));
        // The template code given in smsTempCode reaches the recorded message unchanged.
        assertEquals("SMS_JUNIT", lastSms(phone, "templateCode"));
    }

    // a sysAdmin locks and unlocks (others are refused); users change phone by SMS code, update themselves and deregister
    @Test
    void accountsAreLockedChangedAndRemoved() {
        String phone = newPhone();
        String userId = register(phone).getString("userId");
        String userToken = login(phone, "Pw-12345").getJSONObject("data").getString("authToken");
        String lock = "{\"username\":\"" + phone + "\",\"reason\":\"junit\"}";
        // An ordinary user's token gets rspCode 403 rather than just success false.
        assertEquals("403", post("/user/account/lock", lock, userToken).getString("rspCode"));
        String admin = sysAdminToken();
        assertTrue(post("/user/account/lock", lock, admin).getBooleanValue("success"));
        // While the account is locked, login fails with this exact rspDesc text, so changing the
        // message breaks the test.
        assertEquals("账号已被锁定，请稍后再试!", login(phone, "Pw-12345").getString("rspDesc"));
        // The unlock result is not checked directly; the successful login after it is the check.
        post("/user/account/unlock", lock, admin);
        assertTrue(login(phone, "Pw-12345").getBooleanValue("success"));

        String newPhone = newPhone();
        String change = "{\"userId\":\"" + userId + "\",\"phone\":\"" + newPhone + "\",\"code\":\"";
        // A wrong code of seven characters ending in x fails; only a code obtained through smsCode
        // for the new phone succeeds.
        assertFalse(post("/user/account/change/phone", change + "000000x\"}", userToken).getBooleanValue("success"));
        assertTrue(post("/user/account/change/phone", change + smsCode(newPhone) + "\"}", userToken).getBooleanValue("success"));
        post("/user/account/update", "{\"userId\":\"" + userId + "\",\"name\":\"昵称\",\"realName\":\"真名\"}", userToken);
        // concat joins the three columns so that one query checks the phone change and both name
        // updates.
        assertEquals(newPhone + "|昵称|真名", jdbc.queryForObject("select concat(phone, '|', name, '|', real_name) from nbchat_user where user_id = ?",
                String.class, userId));

        assertTrue(post("/user/account/remove", "{\"phone\":\"" + newPhone + "\"}", userToken).getBooleanValue("success"));
        // Removal keeps the row with is_deleted = 1 and prefixes the phone with 0, so 13800000000
        // becomes 013800000000.
        assertEquals("0" + newPhone, jdbc.queryForObject("select phone from nbchat_user where user_id = ? and is_deleted = 1", String.class, userId));
    }

    // a lock given its end time lapses then
    @Test
    void lockWithAnEndTimeLastsUntilThen() {
        String phone = newPhone();
        register(phone);
        // lockTime is an absolute end time in epoch milliseconds, one hour ahead.
        String lock = "{\"username\":\"" + phone + "\",\"reason\":\"junit\",\"lockTime\":" + (System.currentTimeMillis() + 3600_000) + "}";
        assertTrue(post("/user/account/lock", lock, sysAdminToken()).getBooleanValue("success"));
        // The lock lives in Redis under nbchat-user:account_lock:<phone>, and getExpire returns
        // the seconds left.
        long seconds = redis.getExpire("nbchat-user:account_lock:" + phone);
        // The TTL must fall in (3500, 3600]. For example, 3599 passes, while a key with no expiry
        // (-1) or a TTL set in the wrong unit fails; the slack covers the time between sending the
        // request and reading the TTL.
        assertTrue(seconds > 3500 && seconds <= 3600, String.valueOf(seconds));
    }

    // a tenant's users are imported from Excel (known phones skipped) and added or changed one by one
    @Test
    void importsAndUpdatesTenantUsers() {
        String tenant = "T" + newPhone();
        String known = newPhone();
        // known is registered first, so the import meets its phone as an existing user.
        register(known);
        String fresh = newPhone();
        UserInfoExcel row1 = new UserInfoExcel();
        row1.setName("导入一");
        row1.setPhone(fresh);
        UserInfoExcel row2 = new UserInfoExcel();
        row2.setName("已有");
        row2.setPhone(known);
        ByteArrayOutputStream excel = new ByteArrayOutputStream();
        // The sheet is written in memory from UserInfoExcel rows: one new phone and one known
        // phone.
        EasyExcel.write(excel, UserInfoExcel.class).sheet().doWrite(List.of(row1, row2));
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("tenant", tenant);
        // ByteArrayResource has no filename of its own, and without one the part is not sent as a
        // file upload, so users.xlsx is supplied here.
        form.add("file", new ByteArrayResource(excel.toByteArray()) {
            @Override
            public String getFilename() {
                return "users.xlsx";
            }
        });
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        // The form is posted through the raw http client with a multipart content type and no
        // token, instead of through post.
        JSONObject result = JSONObject.parseObject(http.postForObject("/user/manage/import", new HttpEntity<>(form, headers), String.class))
                .getJSONObject("data");
        // One row is imported and one is skipped as existing.
        assertEquals(1, result.getIntValue("success"));
        assertEquals(1, result.getIntValue("exists"));
        // The imported user lands in the given tenant with the name from the sheet.
        assertEquals(tenant + "|导入一", jdbc.queryForObject("select concat(tenant_code, '|', name) from nbchat_user where phone = ?", String.class, fresh));

        String userId = userIdOf(fresh);
        // Given a userId, manage/update changes that user's name and password, and the new
        // password then logs in.
        assertTrue(post("/user/manage/update", "{\"userId\":\"" + userId + "\",\"name\":\"改名\",\"password\":\"New-123\"}", null).getBooleanValue("success"));
        assertTrue(login(fresh, "New-123").getBooleanValue("success"));
        String added = newPhone();
        // Without a userId but with a tenant and phone, the same endpoint creates a user in that
        // tenant.
        assertTrue(post("/user/manage/update", "{\"tenant\":\"" + tenant + "\",\"name\":\"新增\",\"phone\":\"" + added + "\"}", null).getBooleanValue("success"));
        assertEquals(tenant, jdbc.queryForObject("select tenant_code from nbchat_user where phone = ?", String.class, added));
    }

    // settings are saved, read, changed in bulk and reset; bind codes are generated and checked
    @Test
    void keepsSettingsAndBindCodes() {
        String phone = newPhone();
        String userId = register(phone).getString("userId");
        String token = login(phone, "Pw-12345").getJSONObject("data").getString("authToken");
        // The robot type is unique to this run, so the bulk rename below touches only this user
        // and the expected count of 1 holds.
        String robot = "junit-robot-" + phone;
        post("/user/settings/save", "{\"settings\":{\"robotType\":\"" + robot + "\",\"theme\":\"dark\"}}", token);
        assertEquals("dark", post("/user/settings", "{\"userId\":\"" + userId + "\"}", token).getJSONObject("data").getJSONObject("settings").getString("theme"));
        // The path carries the old and new robot type, and data returns the number of settings
        // changed, here 1.
        assertEquals(1, get("/user/settings/batch/update/" + robot + "/" + robot + "-new", token).getIntValue("data"));
        // flash removes theme for the listed users, after which the stored JSON must equal, as an
        // exact string, an object holding only the renamed robotType.
        post("/user/settings/flash", "{\"userIds\":[\"" + userId + "\"],\"removeKeys\":[\"theme\"]}", token);
        assertEquals("{\"robotType\":\"" + robot + "-new\"}", jdbc.queryForObject("select current_setting from user_settings where user_id = ?", String.class, userId));

        String bindCode = post("/user/settings/bindcode/generate", "{}", token).getJSONObject("data").getString("bindCode");
        assertTrue(post("/user/settings/bindcode/check", "{\"bindCode\":\"" + bindCode + "\"}", token).getBooleanValue("success"));
        // A made-up code of 1 fails the check.
        assertFalse(post("/user/settings/bindcode/check", "{\"bindCode\":\"1\"}", token).getBooleanValue("success"));
    }

    // a gray feature saved for a user shows in gray info, gray query and the user's info
    @Test
    void grayFeaturesReachTheUser() {
        String phone = newPhone();
        String userId = register(phone).getString("userId");
        String token = login(phone, "Pw-12345").getJSONObject("data").getString("authToken");
        // Enables gray code junit_gray for this user id.
        post("/user/gray/save", "{\"targetTenant\":\"00000000\",\"targetUid\":\"" + userId + "\",\"grayCode\":\"junit_gray\",\"grayEnable\":\"1\"}", token);
        // The saved code comes back as the first row of the user's gray info.
        assertEquals("junit_gray", post("/user/gray/info", "{\"userId\":\"" + userId + "\"}", token).getJSONArray("rows").getJSONObject(0).getString("grayCode"));
        // The gray query for the user counts exactly one entry.
        assertEquals(1, post("/user/gray/query", "{\"userId\":\"" + userId + "\"}", token).getIntValue("count"));
        // The user's own info maps each gray code to its enable flag, here "1".
        assertEquals("1", post("/user/info", "{}", token).getJSONObject("data").getJSONObject("grayFeatures").getString("junit_gray"));
    }
}
