/*
 * Each token grant writes two Redis entries under the KEY prefix, an access key that lives one day
 * and a refresh key that lives thirty days, and both hold appId and userId. The report call looks
 * up only the access key. A refresh call deletes the refresh key it used before issuing a new
 * pair, so each refresh token works once.
 */
package com.zenronix.nbchat.standins.outside;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for Baidu Marketing (百度营销) as the train report's BaiduAppService calls it: the OAuth token
 * endpoints ({@code /baidu/oauth/accessToken}, {@code /baidu/oauth/refreshToken}) and the report API
 * ({@code /baidu/json/sms/service/OpenApiReportService/getReportData}). Tokens are issued for an
 * authorisation code or a live refresh token and kept in Redis; a report needs a live access token and
 * answers the search-term rows of {@link SearchQueryReport} for the account, dates and device asked,
 * paged by startRow / rowCount, in Baidu's {header, body.data[0]} shape.
 */
@RestController
@RequestMapping("/baidu")
public class BaiduStandIn {

    private static final String KEY = "nbchat-standins:baidu:";
    private static final long ACCESS_SECONDS = TimeUnit.DAYS.toSeconds(1);
    private static final long REFRESH_SECONDS = TimeUnit.DAYS.toSeconds(30);

    private final StringRedisTemplate redis;

    public BaiduStandIn(StringRedisTemplate redis) {
        this.redis = redis;
    }

    @PostMapping("/oauth/accessToken")
    public JSONObject accessToken(@RequestBody String text) {
        JSONObject request = JSON.parseObject(text);
        if (StringUtils.isAnyBlank(request.getString("appId"), request.getString("secretKey"), request.getString("userId"))) {
            return answer(40001, "appId、secretKey、userId 不能为空", null);
        }
        // Real Baidu checks the authorisation code and secretKey against the app. Here any
        // grantType auth_code with a non-blank authCode is accepted, and secretKey only has to be
        // non-blank.
        if (!"auth_code".equals(request.getString("grantType")) || StringUtils.isBlank(request.getString("authCode"))) {
            return answer(40002, "authCode 无效", null);
        }
        return answer(0, "success", issue(request.getString("appId"), request.getString("userId")));
    }

    @PostMapping("/oauth/refreshToken")
    public JSONObject refreshToken(@RequestBody String text) {
        JSONObject request = JSON.parseObject(text);
        String refreshToken = request.getString("refreshToken");
        String stored = StringUtils.isBlank(refreshToken) ? null : redis.opsForValue().get(KEY + "refresh:" + refreshToken);
        if (stored == null) {
            return answer(40003, "refreshToken 无效或已过期", null);
        }
        JSONObject account = JSON.parseObject(stored);
        if (!account.getString("appId").equals(request.getString("appId")) || StringUtils.isBlank(request.getString("secretKey"))) {
            return answer(40001, "appId 或 secretKey 不正确", null);
        }
        redis.delete(KEY + "refresh:" + refreshToken);
        return answer(0, "success", issue(account.getString("appId"), account.getString("userId")));
    }

    @PostMapping("/json/sms/service/OpenApiReportService/getReportData")
    public JSONObject reportData(@RequestBody String text) {
        JSONObject request = JSON.parseObject(text);
        JSONObject header = request.getJSONObject("header");
        JSONObject body = request.getJSONObject("body");
        String accessToken = header == null ? null : header.getString("accessToken");
        String account = StringUtils.isBlank(accessToken) ? null : redis.opsForValue().get(KEY + "access:" + accessToken);
        if (account == null || StringUtils.isBlank(header.getString("userName"))) {
            return reportAnswer(2, 8206, "accessToken 无效或 userName 为空", null);
        }
        LocalDate start;
        LocalDate end;
        try {
            start = LocalDate.parse(body.getString("startDate"));
            end = LocalDate.parse(body.getString("endDate"));
        } catch (Exception e) {
            return reportAnswer(2, 8001, "startDate / endDate 格式应为 yyyy-MM-dd", null);
        }
        List<String> devices = new ArrayList<>(List.of("0", "1"));
        JSONArray filters = body.getJSONArray("filters");
        if (filters != null) {
            for (int i = 0; i < filters.size(); i++) {
                JSONObject filter = filters.getJSONObject(i);
                if ("device".equals(filter.getString("column")) && "EQ".equals(filter.getString("operator")) && filter.getJSONArray("values") != null) {
                    devices.retainAll(filter.getJSONArray("values").toJavaList(String.class));
                }
            }
        }
        List<SearchQueryReport.Row> all = SearchQueryReport.rows(header.getString("userName"), start, end, devices);
        int startRow = Math.max(0, body.getIntValue("startRow"));
        int rowCount = body.getInteger("rowCount") == null ? 200 : Math.max(0, body.getIntValue("rowCount"));
        JSONArray rows = new JSONArray();
        for (int i = startRow; i < all.size() && i < startRow + rowCount; i++) {
            SearchQueryReport.Row row = all.get(i);
            JSONObject item = new JSONObject(true);
            item.put("device", "0".equals(row.device) ? "计算机" : "移动设备");
            item.put("queryWord", row.term);
            item.put("date", row.date.toString());
            item.put("campaignName", row.campaign);
            item.put("adGroupName", row.adGroup);
            item.put("wInfoNameStatus", row.keyword);
            item.put("impression", row.impressions);
            item.put("click", row.clicks);
            item.put("cost", row.cost);
            item.put("ctr", row.ctr());
            item.put("cpc", row.cpc());
            item.put("mixWmatchEnum", row.match);
            rows.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("totalRowCount", all.size());
        data.put("rowCount", rows.size());
        data.put("rows", rows);
        return reportAnswer(0, 0, "success", data);
    }

    private JSONObject issue(String appId, String userId) {
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        String refreshToken = UUID.randomUUID().toString().replace("-", "");
        JSONObject account = new JSONObject(true);
        account.put("appId", appId);
        account.put("userId", userId);
        redis.opsForValue().set(KEY + "access:" + accessToken, account.toJSONString(), ACCESS_SECONDS, TimeUnit.SECONDS);
        redis.opsForValue().set(KEY + "refresh:" + refreshToken, account.toJSONString(), REFRESH_SECONDS, TimeUnit.SECONDS);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        JSONObject data = new JSONObject(true);
        data.put("accessToken", accessToken);
        data.put("refreshToken", refreshToken);
        data.put("expiresIn", ACCESS_SECONDS);
        data.put("refreshExpiresIn", REFRESH_SECONDS);
        data.put("expiresTime", format.format(new Date(now + ACCESS_SECONDS * 1000)));
        data.put("refreshExpiresTime", format.format(new Date(now + REFRESH_SECONDS * 1000)));
        data.put("userId", userId);
        data.put("openId", appId + "-" + userId);
        return data;
    }

    private static JSONObject answer(int code, String message, JSONObject data) {
        JSONObject body = new JSONObject(true);
        body.put("code", code);
        body.put("message", message);
        body.put("data", data);
        return body;
    }

    private static JSONObject reportAnswer(int status, int failureCode, String message, JSONObject data) {
        JSONObject header = new JSONObject(true);
        header.put("desc", status == 0 ? "success" : "failure");
        JSONArray failures = new JSONArray();
        if (status != 0) {
            JSONObject failure = new JSONObject(true);
            failure.put("code", failureCode);
            failure.put("message", message);
            failure.put("position", "");
            failures.add(failure);
        }
        header.put("failures", failures);
        // These quota and timing fields are fixed values here, whereas Baidu reports the quota the
        // call used and the quota left.
        header.put("oprs", 1);
        header.put("succ", status == 0 ? 1 : 0);
        header.put("oprtime", 0);
        header.put("quota", 1);
        header.put("rquota", 10000);
        header.put("status", status);
        JSONObject body = new JSONObject(true);
        body.put("header", header);
        JSONObject content = new JSONObject(true);
        JSONArray list = new JSONArray();
        if (data != null) {
            list.add(data);
        }
        content.put("data", list);
        body.put("body", content);
        return body;
    }
}
