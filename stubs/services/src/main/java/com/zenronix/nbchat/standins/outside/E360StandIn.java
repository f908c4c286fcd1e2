/*
 * Login stores apiKey and username under a random token. Both report calls go through rows(),
 * which needs that token with the same apiKey header, then a valid type, valid dates and a span of
 * at most 90 days. The count call's totalPage is a ceiling that matches the 100-row pages
 * queryword serves; for example, 250 rows give (250 + 99) / 100 = 3 pages.
 */
package com.zenronix.nbchat.standins.outside;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for 360 Dianjing (360点睛营销) as the train report's E360AppService calls it, all POST with
 * form parameters and an {@code apiKey} header: account login ({@code /e360/uc/account/clientLogin},
 * username and the AES-encrypted password, answers accessToken and uid) and the search-term report
 * ({@code /e360/dianjing/report/querywordCount}, {@code /e360/dianjing/report/queryword}, header
 * accessToken, form startDate, endDate, type computer|mobile, page). Tokens are kept in Redis (10 hours);
 * the rows are those of {@link SearchQueryReport} for the account, dates and device, 100 a page.
 * Failures answer {@code failures}: an array on the count call, an object on the others, as the callers
 * read them.
 */
@RestController
@RequestMapping("/e360")
public class E360StandIn {

    private static final String KEY = "nbchat-standins:e360:token:";
    private static final int PAGE_SIZE = 100;

    private final StringRedisTemplate redis;

    public E360StandIn(StringRedisTemplate redis) {
        this.redis = redis;
    }

    @PostMapping("/uc/account/clientLogin")
    public JSONObject login(@RequestHeader(name = "apiKey", required = false) String apiKey,
                            @RequestParam(required = false) String username, @RequestParam(required = false) String passwd) {
        if (StringUtils.isBlank(apiKey)) {
            return failure("10001", "apiKey 不能为空", false);
        }
        // the password arrives as the hex of AES over its 32-character MD5: two blocks
        if (StringUtils.isBlank(username) || passwd == null || !passwd.matches("[0-9a-f]{64}")) {
            // Only the shape of the password is checked, so any username with 64 lowercase hex
            // digits logs in, whereas the real service checks the credentials.
            return failure("10002", "用户名或密码错误", false);
        }
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        JSONObject account = new JSONObject(true);
        account.put("apiKey", apiKey);
        account.put("username", username);
        redis.opsForValue().set(KEY + accessToken, account.toJSONString(), 10, TimeUnit.HOURS);
        JSONObject body = new JSONObject(true);
        body.put("accessToken", accessToken);
        // Here uid comes from the username's hash rather than from an account id that the service
        // assigns.
        body.put("uid", String.valueOf(Long.parseLong(org.apache.commons.codec.digest.DigestUtils.sha256Hex(username).substring(0, 10), 16)));
        return body;
    }

    @PostMapping("/dianjing/report/querywordCount")
    public JSONObject querywordCount(@RequestHeader(name = "apiKey", required = false) String apiKey,
                                     @RequestHeader(name = "accessToken", required = false) String accessToken,
                                     @RequestParam(required = false) String startDate, @RequestParam(required = false) String endDate,
                                     @RequestParam(required = false) String type) {
        Object rows = rows(apiKey, accessToken, startDate, endDate, type, true);
        if (rows instanceof JSONObject) {
            return (JSONObject) rows;
        }
        int total = ((List<?>) rows).size();
        JSONObject body = new JSONObject(true);
        body.put("totalNumber", total);
        body.put("totalPage", (total + PAGE_SIZE - 1) / PAGE_SIZE);
        return body;
    }

    @PostMapping("/dianjing/report/queryword")
    public JSONObject queryword(@RequestHeader(name = "apiKey", required = false) String apiKey,
                                @RequestHeader(name = "accessToken", required = false) String accessToken,
                                @RequestParam(required = false) String startDate, @RequestParam(required = false) String endDate,
                                @RequestParam(required = false) String type, @RequestParam(defaultValue = "1") int page) {
        Object rows = rows(apiKey, accessToken, startDate, endDate, type, false);
        if (rows instanceof JSONObject) {
            return (JSONObject) rows;
        }
        @SuppressWarnings("unchecked")
        List<SearchQueryReport.Row> all = (List<SearchQueryReport.Row>) rows;
        JSONArray list = new JSONArray();
        for (int i = (Math.max(page, 1) - 1) * PAGE_SIZE; i < all.size() && i < Math.max(page, 1) * PAGE_SIZE; i++) {
            SearchQueryReport.Row row = all.get(i);
            JSONObject item = new JSONObject(true);
            item.put("date", row.date.toString());
            item.put("queryword", row.term);
            item.put("campaignName", row.campaign);
            item.put("groupName", row.adGroup);
            item.put("keyword", row.keyword);
            item.put("triggerType", row.match);
            item.put("views", row.impressions);
            item.put("clicks", row.clicks);
            item.put("totalCost", row.cost);
            list.add(item);
        }
        JSONObject body = new JSONObject(true);
        body.put("querywordList", list);
        return body;
    }

    /** The rows asked for, or the failure answer. */
    private Object rows(String apiKey, String accessToken, String startDate, String endDate, String type, boolean arrayFailure) {
        String account = StringUtils.isBlank(accessToken) ? null : redis.opsForValue().get(KEY + accessToken);
        if (account == null || !JSONObject.parseObject(account).getString("apiKey").equals(apiKey)) {
            return failure("10010", "accessToken 无效或已过期", arrayFailure);
        }
        if (!"computer".equals(type) && !"mobile".equals(type)) {
            return failure("20001", "type 只能是 computer 或 mobile", arrayFailure);
        }
        LocalDate start;
        LocalDate end;
        try {
            start = LocalDate.parse(startDate);
            end = LocalDate.parse(endDate);
        } catch (Exception e) {
            return failure("20002", "日期格式应为 yyyy-MM-dd", arrayFailure);
        }
        if (ChronoUnit.DAYS.between(start, end) > 90 || end.isBefore(start)) {
            return failure("20003", "查询时间跨度不能超过90天", arrayFailure);
        }
        return SearchQueryReport.rows(JSONObject.parseObject(account).getString("username"), start, end, List.of(type));
    }

    private static JSONObject failure(String code, String message, boolean array) {
        JSONObject failure = new JSONObject(true);
        failure.put("code", code);
        failure.put("message", message);
        JSONObject body = new JSONObject(true);
        if (array) {
            JSONArray failures = new JSONArray();
            failures.add(failure);
            body.put("failures", failures);
        } else {
            body.put("failures", failure);
        }
        return body;
    }
}
