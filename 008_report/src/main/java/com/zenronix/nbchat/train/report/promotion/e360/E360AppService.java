/*
 * Connects the shared AppService flow to the 360 marketing API. At startup it turns a JSON array
 * of application credentials into a map keyed by apiKey. doRefreshToken logs in with one
 * application's credentials and writes the returned token into the Redis hash REDIS_KEY_TOKEN.
 * findRpSearchLog reads that token through getAccessToken, posts form-encoded report requests, and
 * maps each returned search-term row into an RpSearchLog. All requests send the apiKey as a header
 * and the parameters as a URL-encoded form body built by convertMapToFormDataWithEncoding.
 */
package com.zenronix.nbchat.train.report.promotion.e360;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.train.mapper.po.RpSearchLog;
import com.zenronix.nbchat.train.report.promotion.AppService;
import com.zenronix.nbchat.train.report.promotion.bo.AccountTokenBO;
import com.zenronix.nbchat.train.report.promotion.bo.AppServiceEnum;
import com.zenronix.nbchat.train.report.promotion.bo.PromotionTypeEnum;
import com.zenronix.nbchat.train.report.promotion.e360.bo.ApplicationBO;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.http.RestApiHelper;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;

@Service
public class E360AppService extends AppService {

    private static final Logger log = LoggerFactory.getLogger(E360AppService.class);

    @Value("${nbchat-train.promotion.360.accessTokenUrl:https://api.e.360.cn/uc/account/clientLogin}")
    private String ACCESS_TOKEN_URL;
    @Value("${nbchat-train.promotion.360.reportCountUrl:https://api.e.360.cn/dianjing/report/querywordCount}")
    private String REPORT_COUNT_URL;
    @Value("${nbchat-train.promotion.360.reportDataUrl:https://api.e.360.cn/dianjing/report/queryword}")
    private String REPORT_DATA_URL;

    // 数据报表
    @Value("${nbchat-train.promotion.360.reportDataAppKey:YOUR_API_KEY}")
    private String reportDataApiKey;

    @Value("${nbchat-train.promotion.360.appConfig:[{\"apiKey\":\"YOUR_API_KEY\",\"apiSecret\":\"YOUR_API_SECRET\",\"username\":\"promo-user@mail.example\",\"passwd\":\"YOUR_PASSWORD\"}]}")
    private String appConfigProperties;

    /**
     * Filled once in init and read only through getAppByApiKey. A key that is not configured
     * returns null.
     */
    private Map<String, ApplicationBO> appConfigMap = new HashMap<>();

    @Resource
    private RedisHelper redisHelper;

    @Resource
    private RestApiHelper restApiHelper;

    @PostConstruct
    public void init() {
        List<ApplicationBO> applications = JSON.parseArray(appConfigProperties, ApplicationBO.class);
        // Collectors.toMap throws IllegalStateException on duplicate keys, so two entries with the
        // same apiKey make startup fail.
        appConfigMap = applications.stream().collect(Collectors.toMap(ApplicationBO::getApiKey, value -> value));
    }

    @Override
    public String getAppType() {
        return AppServiceEnum.E360.getCode();
    }

    @Override
    public RedisHelper getRedisHelper() {
        return redisHelper;
    }

    @Override
    public void doRefreshToken(String apiKey) {
        log.info("【360营销】刷新accessToken：{}", apiKey);
        ApplicationBO application = getAppByApiKey(apiKey);

        Map<String, Object> request = new HashMap<>();
        request.put("username", application.getUsername());
        // The password is sent encrypted with the application's apiSecret, not in plain text.
        request.put("passwd", EncryptPasswordUtils.getAesEncrypt(application.getPasswd(), application.getApiSecret()));
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        headers.add("apiKey", apiKey);

        String responseJson;
        try {
            log.info("360营销登录开始：{}", application.getUsername());
            responseJson = restApiHelper.post(ACCESS_TOKEN_URL, convertMapToFormDataWithEncoding(request), headers, new MediaType[0]);
            log.info("360营销登录结束");
        } catch (Exception e) {
            log.warn("360营销登录失败", e);
            // On a transport error or a "failures" response, the method returns without writing to
            // Redis, so any token already stored stays in place.
            return;
        }

        JSONObject response = JSON.parseObject(responseJson);
        if (response.containsKey("failures")) {
            log.warn("360营销登录失败，错误信息：{}", response.getJSONObject("failures"));
            return;
        }

        AccountTokenBO accountToken = AccountTokenBO.builder()
                .accessToken(response.getString("accessToken"))
                .expiresTime(DateTimeUtil.DateAddHour(10))
                .userId(response.getString("uid"))
                .build();
        // The token is stored as JSON under the apiKey field. The expiry from DateAddHour(10) is
        // stored with it so the base class can decide when to refresh.
        redisHelper.hset(REDIS_KEY_TOKEN, apiKey, JSON.toJSONString(accountToken));
    }

    @Override
    public List<PromotionTypeEnum> getPromotionType() {
        return List.of(PromotionTypeEnum.COMPUTER, PromotionTypeEnum.MOBILE);
    }

    @Override
    public RspList<RpSearchLog> findRpSearchLog(Date startDate, Date endDate, PromotionTypeEnum promotionType, int page) {
        log.info("【360营销】查找搜索日志记录：startDate-{}, endDate-{}, page-{}", startDate, endDate, page);

        // The 360 API is queried one device type at a time, so callers must loop over
        // getPromotionType instead of passing ALL_PROMOTION_TYPE or null.
        if (promotionType == null || PromotionTypeEnum.ALL_PROMOTION_TYPE.equals(promotionType)) {
            return BaseRspUtils.createErrorRspList("360营销数据无法查询所有推广类型，必须指定其中一个推广类型");
        }
        // The request is rejected when differDay returns more than 90. A span that differDay
        // reports as exactly 90 still passes.
        if (DateTimeUtil.differDay(startDate, endDate) > 90) {
            return BaseRspUtils.createErrorRspList("360营销数据无法查询跨度大于90天的数据");
        }
        if (page < 1) {
            page = 1;
        }

        getAppByApiKey(reportDataApiKey);

        Map<String, Object> request = new HashMap<>();
        request.put("startDate", DateTimeUtil.getTimeShortString(startDate, "yyyy-MM-dd"));
        request.put("endDate", DateTimeUtil.getTimeShortString(endDate, "yyyy-MM-dd"));
        request.put("type", promotionType.getE360Type());
        request.put("page", page);

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        headers.add("apiKey", reportDataApiKey);
        // The same headers and request map are reused for the count call and the data call, so
        // both ask for the same date range, type and page.
        headers.add("accessToken", getAccessToken(reportDataApiKey));

        // Only page 1 fetches the total. For later pages the response carries totalCount 0, so the
        // caller has to keep the total it got from page 1.
        long totalCount = 0;
        // 总数只在查询第一页时获取
        if (page == 1) {
            String countResponseJson;
            try {
                log.info("查找搜索日志记录总数开始：{}", JSON.toJSONString(request));
                countResponseJson = restApiHelper.post(REPORT_COUNT_URL, convertMapToFormDataWithEncoding(request), headers, new MediaType[0]);
                log.info("查找搜索日志记录总数结束：{}", countResponseJson);
            } catch (Exception e) {
                log.warn("查找搜索日志记录总数失败", e);
                return BaseRspUtils.createErrorRspList("查找搜索日志记录总数失败");
            }

            JSONObject countResponse = JSON.parseObject(countResponseJson);
            if (countResponse.containsKey("failures")) {
                log.warn("查找搜索日志记录总数接口调用失败，错误信息：{}", countResponse.getJSONArray("failures"));
                return BaseRspUtils.createErrorRspList("查找搜索日志记录总数失败");
            }
            totalCount = countResponse.getLongValue("totalNumber");
        }

        String dataResponseJson;
        try {
            log.info("查找搜索日志记录开始：{}", JSON.toJSONString(request));
            dataResponseJson = restApiHelper.post(REPORT_DATA_URL, convertMapToFormDataWithEncoding(request), headers, new MediaType[0]);
            log.info("查找搜索日志记录结束：{}", dataResponseJson);
        } catch (Exception e) {
            log.warn("查找搜索日志记录失败", e);
            return BaseRspUtils.createErrorRspList("查找搜索日志记录失败");
        }

        JSONObject dataResponse = JSON.parseObject(dataResponseJson);
        if (dataResponse.containsKey("failures")) {
            log.warn("查找搜索日志记录接口调用失败，错误信息：{}", dataResponse.get("failures"));
            return BaseRspUtils.createErrorRspList("查找搜索日志记录失败");
        }

        // Each row's field names (clicks, views, totalCost, queryword, and so on) are read as the
        // API returns them and mapped one-to-one onto RpSearchLog.
        JSONArray datas = dataResponse.getJSONArray("querywordList");
        long count = datas.size();
        List<RpSearchLog> rpSearchLogs = new ArrayList<>();
        for(int i = 0; i < count; i++) {
            JSONObject data = datas.getJSONObject(i);

            int click = data.getIntValue("clicks");
            int impressions = data.getIntValue("views");
            // The cost is converted to hundredths and truncated by intValue. For example, a
            // totalCost of 12.345 becomes 1234.5 and is stored as 1234.
            int consumption = data.getBigDecimal("totalCost").multiply(BigDecimal.valueOf(100)).intValue();

            RpSearchLog rpSearchLog = new RpSearchLog();
            rpSearchLog.setSources("360".concat(promotionType.getDesc()));
            rpSearchLog.setTerm(data.getString("queryword"));
            rpSearchLog.setDayData(DateTimeUtil.convertAsDate(data.getString("date")));
            rpSearchLog.setPlanScheme(data.getString("campaignName"));
            rpSearchLog.setKeywordGroups(data.getString("groupName"));
            rpSearchLog.setKeyword(data.getString("keyword"));
            rpSearchLog.setMatchMode(data.getString("triggerType"));
            rpSearchLog.setImpressions(impressions);       // 展现量
            rpSearchLog.setClick(click);                   // 点击量
            rpSearchLog.setConsumption(consumption);       // 消费

            // A row with zero impressions gets a click rate of 0, which avoids dividing by zero.
            if (impressions == 0) {
                rpSearchLog.setClickRate(0);
            } else {
                // The click rate is in hundredths of a percent, rounded half up at scale 0. For
                // example, 3 clicks over 200 views gives 30000/200 = 150, meaning 1.50%, and 1
                // click over 3 views gives 3333.
                rpSearchLog.setClickRate(BigDecimal.valueOf(click)
                        .multiply(BigDecimal.valueOf(10000))
                        .divide(BigDecimal.valueOf(impressions), RoundingMode.HALF_UP)
                        .intValue());
            }
            if (click == 0) {
                rpSearchLog.setAvgClickPrice(0);
            } else {
                // The average click price uses the same units as consumption, rounded half up to
                // an integer. For example, 1234 divided by 3 clicks is 411.33, stored as 411.
                rpSearchLog.setAvgClickPrice(BigDecimal.valueOf(consumption)
                        .divide(BigDecimal.valueOf(click), RoundingMode.HALF_UP).intValue());
            }

            rpSearchLogs.add(rpSearchLog);
        }

        // The list holds only this page's rows. The total is the value from the count call, or 0
        // when page is above 1.
        return BaseRspUtils.createSuccessRspList(rpSearchLogs, totalCount);
    }


    private ApplicationBO getAppByApiKey(String apiKey) {
        return appConfigMap.get(apiKey);
    }

    /**
     * Builds an application/x-www-form-urlencoded body. A null or empty map gives an empty string.
     * Pairs follow the map's iteration order, which is not fixed for a HashMap, so parameter order
     * in the body can vary.
     */
    public String convertMapToFormDataWithEncoding(Map<String, Object> request) {
        if (request == null || request.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for(Map.Entry<String, Object> entry : request.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            // Entries with a null key or value are dropped rather than sent as "null". The first
            // pair kept gets no leading "&".
            if (key != null && value != null) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                // Keys and values are UTF-8 URL-encoded, so a space becomes "+" and non-ASCII
                // characters become %XX sequences. For example, {page=1} encodes to "page=1".
                sb.append(URLEncoder.encode(key, StandardCharsets.UTF_8))
                        .append("=")
                        .append(URLEncoder.encode(value.toString(), StandardCharsets.UTF_8));
            }
        }

        return sb.toString();
    }
}
