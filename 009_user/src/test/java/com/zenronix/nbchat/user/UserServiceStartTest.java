package com.zenronix.nbchat.user;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Starts the user service against the machine's MariaDB and Redis, and registers and logs in a user over HTTP. */
class UserServiceStartTest extends UserServiceTestSupport {

    @Test
    void registeredUserLogsInAndReadsInfo() {
        String phone = newPhone();
        JSONObject reg = register(phone);
        assertTrue(reg != null && reg.getString("userId") != null);

        JSONObject login = login(phone, "Pw-12345");
        String token = login.getJSONObject("data").getString("authToken");
        assertTrue(token != null && !token.isEmpty(), login.toJSONString());

        JSONObject info = post("/user/info", "{}", token).getJSONObject("data");
        assertEquals(reg.getString("userId"), info.getString("userId"));
        assertEquals(phone, info.getString("phone"));
    }
}
