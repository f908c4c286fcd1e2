/*
 * Runs the search-ads jobs over HTTP and through the search-log timer bean, using the accounts
 * fixed in the constants. authoriseBaidu builds a signed callback with baiduCallback and sends it
 * through callback. authoriseBing follows the authorisation URL to the consent redirect. Both
 * leave tokens in the Redis hash named TOKENS plus the platform, keyed by account, which
 * storedToken reads back. The report, refresh and daily-load tests authorise first and rely on
 * those tokens; the manual reload test checks only rp_search_log.
 */
package com.zenronix.nbchat.train;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.nacos.common.utils.MD5Utils;
import com.zenronix.nbchat.train.report.promotion.baidu.AESUtils;
import com.zenronix.nbchat.train.report.timer.TrainPromotionRpSearchLogDayTimer;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.TreeMap;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The search-ads jobs against the stand-ins of Baidu Marketing, 360 Dianjing and Microsoft Advertising
 * (test accounts in application.yml): OAuth callbacks, token refresh, the search-term report query, and
 * the daily load of the search-term log with its LLM classification.
 */
class TrainPromotionJobsTest extends TrainServiceTestSupport {

    /**
     * The baidu app id, user id and secret; the secret's first 16 characters are the AES key that
     * signs callbacks.
     */
    private static final String BAIDU_APP = "stand-in-baidu-app";
    private static final String BAIDU_USER = "30000001";
    private static final String BAIDU_SECRET = "stand-in-baidu-secret-key";
    private static final String BING_CUSTOMER = "180000001";
    /**
     * Redis hash prefix: the platform name is appended, and each field is an account holding its
     * token JSON.
     */
    private static final String TOKENS = "nbchat-train:report:promotion:token:";

    @Autowired
    private TrainPromotionRpSearchLogDayTimer searchLogTimer;
    @Autowired
    private RedisHelper redisHelper;

    // Baidu's authorisation callback stores the account's tokens, with which its search-term report is read; a forged callback is refused
    @Test
    void baiduCallbackAuthorisesTheReportQuery() throws Exception {
        // A correctly built callback whose signature is then replaced; the refusal code 600011
        // shows that the signature is checked.
        TreeMap<String, String> forged = baiduCallback();
        forged.put("signature", "forged");
        assertEquals(600011, callback("baidu", forged).getIntValue("code"));

        String accessToken = authoriseBaidu();
        assertEquals(accessToken, storedToken("baidu", BAIDU_APP).getString("accessToken"));
        String day = LocalDate.now().minusDays(1).toString();
        // Yesterday is used as both start and end date with promotionType pc, so every row must be
        // labelled with the PC source.
        JSONObject report = get("/train/promotion/searchLog?appType=baidu&startDate=" + day + "&endDate=" + day + "&promotionType=pc", token(newId(), TENANT));

        assertTrue(report.getBooleanValue("success"), report.toJSONString());
        JSONArray rows = report.getJSONArray("rows");
        assertFalse(rows.isEmpty());
        assertTrue(rows.stream().allMatch(r -> "百度PC端".equals(((JSONObject) r).getString("sources"))), rows.toJSONString());
    }

    // the Bing authorisation URL leads through consent back to the callback, which stores the tokens
    @Test
    void bingOAuthRoundTripAuthorises() {
        authoriseBing();
        assertEquals("已授权", get("/train/promotion/bing/status?customerId=" + BING_CUSTOMER, token(newId(), TENANT)).getString("data"));
    }

    // the hourly refresh (run from its ops endpoint) renews the stored tokens; an access token past its time is renewed on use
    @Test
    void tokensAreRenewedByTheRefreshAndOnUse() throws Exception {
        String first = authoriseBaidu();
        // The refresh runs on demand, and the new access token must differ from the one the
        // callback stored.
        assertTrue(post("/train/search/manually/refreshTokens", "{}", token(newId(), TENANT)).getBooleanValue("success"));
        String refreshed = storedToken("baidu", BAIDU_APP).getString("accessToken");
        assertNotEquals(first, refreshed);

        JSONObject stored = storedToken("baidu", BAIDU_APP);
        // Setting expiresTime a minute in the past and writing the token back makes the next
        // report query renew it before use.
        stored.put("expiresTime", System.currentTimeMillis() - 60_000);
        redisHelper.hset(TOKENS + "baidu", BAIDU_APP, stored.toJSONString());
        String day = LocalDate.now().minusDays(1).toString();
        assertTrue(get("/train/promotion/searchLog?appType=baidu&startDate=" + day + "&endDate=" + day, token(newId(), TENANT)).getBooleanValue("success"));
        assertNotEquals(refreshed, storedToken("baidu", BAIDU_APP).getString("accessToken"));
    }

    // the daily load stores yesterday's search terms of every platform, each with its classification
    @Test
    void dailyLoadStoresYesterdaysClassifiedSearchTerms() throws Exception {
        authoriseBaidu();
        authoriseBing();

        // Rows are checked straight after this call, with no polling.
        searchLogTimer.run();

        // Each of the five sources must have at least one classified row dated yesterday.
        for (String sources : new String[]{"百度PC端", "百度移动端", "360PC端", "360移动端", "Bing"}) {
            assertTrue(jdbc.queryForObject("select count(1) from rp_search_log where sources = ? and date(day_data) = ? and identify_classify is not null",
                    Integer.class, sources, java.sql.Date.valueOf(LocalDate.now().minusDays(1))) > 0, sources);
        }
    }

    // the ops endpoint reloads one platform and device for a day of its choice
    @Test
    void manualReloadLoadsTheChosenDay() throws InterruptedException {
        // A day twenty days back. Its rows for this source are deleted first, so any count after
        // the call comes from the reload.
        LocalDate day = LocalDate.now().minusDays(20);
        String sql = "select count(1) from rp_search_log where sources = '360移动端' and date(day_data) = ?";
        jdbc.update("delete from rp_search_log where sources = '360移动端' and date(day_data) = ?", java.sql.Date.valueOf(day));

        // appServiceType 360 with promotionType '1' is the request whose rows the query counts
        // under '360移动端'.
        JSONObject rsp = post("/train/search/manually/timer", "{\"appServiceType\":\"360\",\"promotionType\":\"1\",\"dayData\":\"" + day + "\"}", token(newId(), TENANT));

        assertTrue(rsp.getBooleanValue("success"), rsp.toJSONString());
        // The rows appear after the answer, so the count is polled up to 60 times at 500 ms, about
        // thirty seconds.
        for (int i = 0; i < 60 && jdbc.queryForObject(sql, Integer.class, java.sql.Date.valueOf(day)) == 0; i++) {
            Thread.sleep(500);
        }
        assertTrue(jdbc.queryForObject(sql, Integer.class, java.sql.Date.valueOf(day)) > 0);
    }

    /** Baidu's redirect after the user consents: signed with the app's secret key; answers the access token. */
    private String authoriseBaidu() throws Exception {
        JSONObject answer = callback("baidu", baiduCallback());
        assertEquals(0, answer.getIntValue("code"), answer.toJSONString());
        return answer.getJSONObject("data").getString("accessToken");
    }

    /**
     * TreeMap keeps keys sorted, so the signed string lists them as appId, authCode, state,
     * timestamp, userId.
     */
    private TreeMap<String, String> baiduCallback() throws Exception {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("appId", BAIDU_APP);
        params.put("authCode", newId());
        params.put("userId", BAIDU_USER);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // state is the MD5 hex of appId, an underscore and userId.
        params.put("state", MD5Utils.md5Hex((BAIDU_APP + "_" + BAIDU_USER).getBytes(StandardCharsets.UTF_8)));
        // Joined before signature is added, so the signature does not cover itself.
        String signed = params.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        // The signature is the AES encryption of the Base64 of the joined pairs, keyed by the
        // secret's first 16 characters.
        params.put("signature", AESUtils.encryptAES(Base64.getEncoder().encode(signed.getBytes(StandardCharsets.UTF_8)),
                AESUtils.loadKeyAES(BAIDU_SECRET.substring(0, 16)), "\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0"));
        return params;
    }

    /** Follows the authorisation URL to the consent page, which redirects to the callback with a code. */
    private void authoriseBing() {
        String authUrl = get("/train/promotion/bing/authUrl?customerId=" + BING_CUSTOMER, token(newId(), TENANT)).getString("data");
        // Redirects are turned off so the consent page's redirect comes back as a response whose
        // Location header can be read.
        RestTemplate browser = new RestTemplate(new SimpleClientHttpRequestFactory() {
            @Override
            protected void prepareConnection(HttpURLConnection connection, String httpMethod) throws java.io.IOException {
                super.prepareConnection(connection, httpMethod);
                connection.setInstanceFollowRedirects(false);
            }
        });
        // Spaces are escaped by hand because URI.create rejects them.
        ResponseEntity<String> consent = browser.getForEntity(URI.create(authUrl.replace(" ", "%20")), String.class);
        // The redirect's raw query, including the code, is passed on to the callback unchanged.
        String query = consent.getHeaders().getLocation().getRawQuery();
        // Sent as a URI, so RestTemplate does not encode the already encoded query a second time.
        JSONObject answer = JSON.parseObject(http.getForObject(URI.create(http.getRootUri() + "/train/callback/bing?" + query), String.class));
        assertEquals(0, answer.getIntValue("code"), answer.toJSONString());
    }

    private JSONObject callback(String platform, TreeMap<String, String> params) {
        // Each value goes in as a {name} template variable filled from the map, so RestTemplate
        // encodes every value, signature included.
        String query = params.entrySet().stream().map(e -> e.getKey() + "={" + e.getKey() + "}").collect(Collectors.joining("&"));
        return JSON.parseObject(http.getForObject("/train/callback/" + platform + "?" + query, String.class, params));
    }

    private JSONObject storedToken(String platform, String account) {
        // Reads the account's field from the platform's hash and parses the token JSON the
        // callback stored.
        return JSON.parseObject((String) redisHelper.hget(TOKENS + platform, account));
    }
}
