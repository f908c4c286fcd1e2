/*
 * Smoke-checks that the service starts, that register, password log-in and /user/info agree on one
 * user, and how ApplicationInitRunner sets the static token header name from configuration.
 */
package com.zenronix.nbchat.user;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.user.core.busi.UserAuthBusiService;
import com.zenronix.nbchat.user.core.config.ApplicationInitRunner;
import com.zenronix.nbchat.user.core.config.NbchatUserConfigProperties;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Starts the user service against the machine's MariaDB and Redis, and registers and logs in a user over HTTP. */
class UserServiceStartTest extends UserServiceTestSupport {
    /**
     * Run by hand so the start-up logic can be repeated with different settings.
     */
    @Autowired
    private ApplicationInitRunner initRunner;
    @Autowired
    private NbchatUserConfigProperties properties;

    @Test
    void registeredUserLogsInAndReadsInfo() {
        String phone = newPhone();
        JSONObject reg = register(phone);
        assertTrue(reg != null && reg.getString("userId") != null);

        JSONObject login = login(phone, "Pw-12345");
        String token = login.getJSONObject("data").getString("authToken");
        // On failure, the whole log-in response is shown.
        assertTrue(token != null && !token.isEmpty(), login.toJSONString());

        JSONObject info = post("/user/info", "{}", token).getJSONObject("data");
        assertEquals(reg.getString("userId"), info.getString("userId"));
        assertEquals(phone, info.getString("phone"));
    }

    // the start-up runner takes the token's name from the setting, and keeps it when the setting is blank
    @Test
    void startUpRunnerNamesTheToken() throws Exception {
        // HEADER_TOKEN_KEY is static and shared by every test in the JVM, so the finally block
        // restores the setting and reruns the runner.
        String configured = properties.getAuthTokenKey();
        try {
            properties.setAuthTokenKey("x-token");
            initRunner.run();
            assertEquals("x-token", UserAuthBusiService.HEADER_TOKEN_KEY);
            // A blank setting leaves the previous name, x-token, in place.
            properties.setAuthTokenKey("");
            initRunner.run();
            assertEquals("x-token", UserAuthBusiService.HEADER_TOKEN_KEY);
        } finally {
            properties.setAuthTokenKey(configured);
            initRunner.run();
        }
    }
}
