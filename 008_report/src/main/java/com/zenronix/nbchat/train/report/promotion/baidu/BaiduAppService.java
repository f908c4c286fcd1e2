/*
 * Connects promotion reporting to the Baidu marketing API for the accounts listed in the JSON app
 * configuration. An OAuth callback is validated by a state hash and an AES signature. Its auth
 * code is then exchanged for tokens, which saveAccountTokenInRedis stores in the REDIS_KEY_TOKEN
 * hash keyed by appId, and doRefreshToken later renews them from the stored refresh token.
 * findRpSearchLog pages through the search-term report using the token of the configured
 * reportDataAppId and maps each row into an RpSearchLog. init must run before any of this, since
 * every path looks up appConfigMap.
 */
package com.zenronix.nbchat.train.report.promotion.baidu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.nacos.common.utils.MD5Utils;
import com.zenronix.nbchat.train.mapper.po.RpSearchLog;
import com.zenronix.nbchat.train.report.promotion.AppService;
import com.zenronix.nbchat.train.report.promotion.baidu.bo.ApplicationBO;
import com.zenronix.nbchat.train.report.promotion.baidu.bo.BaiduCallbackBO;
import com.zenronix.nbchat.train.report.promotion.bo.AccountTokenBO;
import com.zenronix.nbchat.train.report.promotion.bo.AppServiceEnum;
import com.zenronix.nbchat.train.report.promotion.bo.PromotionTypeEnum;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.http.RestApiHelper;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.crypto.SecretKey;

import lombok.SneakyThrows;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class BaiduAppService extends AppService {

    private static final Logger log = LoggerFactory.getLogger(BaiduAppService.class);

    /**
     * This is the IV string passed to AESUtils when signing callbacks; it must encode to 16 bytes
     * for CBC.
     */
    private static final String AES_OFFSET = "\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0";

    @Value("${nbchat-train.promotion.baidu.accessTokenUrl:https://u.baidu.com/oauth/accessToken}")
    private String ACCESS_TOKEN_URL;

    @Value("${nbchat-train.promotion.baidu.refreshTokenUrl:https://u.baidu.com/oauth/refreshToken}")
    private String REFRESH_TOKEN_URL;

    // 获取账户报表数据接口
    @Value("${nbchat-train.promotion.baidu.reportDataUrl:https://api.baidu.com/json/sms/service/OpenApiReportService/getReportData}")
    private String REPORT_DATA_URL;

    // 账号token缓存时显示的appID
    @Value("${nbchat-train.promotion.baidu.reportDataAppId:YOUR_BAIDU_APP_ID}")
    private String reportDataAppId;

    @Value("${nbchat-train.promotion.baidu.appConfig:[{\"appId\":\"YOUR_BAIDU_APP_ID\",\"appName\":\"搜索报表查询\",\"userId\":12345678,\"userName\":\"demo-account\",\"secretKey\":\"YOUR_BAIDU_SECRET_KEY\"}]}")
    private String appConfigProperties;

    /**
     * This is the page size for report queries: the rowCount requested and the step between page
     * offsets.
     */
    @Value("${nbchat-train.promotion.baidu.limit:200}")
    private int limit;

    /**
     * Configured applications keyed by appId; init fills this once and later code only reads it.
     */
    private Map<String, ApplicationBO> appConfigMap = new HashMap<>();

    @Resource
    private RedisHelper redisHelper;

    @Resource
    private RestApiHelper restApiHelper;

    @PostConstruct
    public void init() {
        List<ApplicationBO> applications = JSON.parseArray(appConfigProperties, ApplicationBO.class);
        // Collectors.toMap throws IllegalStateException on a repeated appId, so duplicate entries
        // in the configuration stop startup.
        appConfigMap = applications.stream().collect(Collectors.toMap(ApplicationBO::getAppId, value -> value));
    }

    @Override
    public String getAppType() {
        return AppServiceEnum.BAIDU.getCode();
    }

    @Override
    public RedisHelper getRedisHelper() {
        return redisHelper;
    }

    public String callback(BaiduCallbackBO param) {
        log.info("百度营销回调信息 {}", JSON.toJSONString(param));

        // This check comes first because checkSignature calls equals on the received signature and
        // would fail on null.
        if (StringUtils.isBlank(param.getSignature())) {
            return getResponseJson(600011, "参数错误", null);
        }

        ApplicationBO app = getAppByAppId(param.getAppId());
        if (app == null) {
            return getResponseJson(600011, "参数错误", null);
        }

        // The state must equal the MD5 hex of appId and the configured userId, as computed in
        // checkState.
        if (!checkState(param.getAppId(), app.getUserId(), param.getState())) {
            log.info("callback: state check fail");
            return getResponseJson(600011, "状态码错误", null);
        }

        if (!checkSignature(param, app.getSecretKey())) {
            log.info("callback: signature check fail");
            return getResponseJson(600011, "签名错误", null);
        }

        // Reached only after all checks pass. The token exchange uses the userId sent in the
        // callback, not the configured one.
        String accessToken = doAccessToken(param, app.getSecretKey(), param.getUserIdLong());
        if (StringUtils.isBlank(accessToken)) {
            return getResponseJson(600011, "未获取到 access_token", null);
        }
        // Success and rejection both return a JSON body: code 0 with data.accessToken on success,
        // 600011 for every rejection.
        return getResponseJson(0, "success", accessToken);
    }

    /**
     * Returns null when the HTTP call throws or the response code is non-zero, and callback turns
     * that into an error response. On success the new tokens are persisted before the access token
     * is returned.
     */
    private String doAccessToken(BaiduCallbackBO param, String secretKey, Long userId) {
        Map<String, Object> request = new HashMap<>();
        request.put("appId", param.getAppId());
        request.put("userId", userId);
        request.put("authCode", param.getAuthCode());
        request.put("secretKey", secretKey);
        request.put("grantType", "auth_code");

        String responseJson;
        try {
            // Only a masked copy is logged; the unmasked map is what gets posted.
            log.info("获取百度授权令牌开始：{}", JSON.toJSONString(maskSecrets(request, "secretKey", "authCode")));
            responseJson = restApiHelper.post(ACCESS_TOKEN_URL, request);
            log.info("获取百度授权令牌结束");
        } catch (Exception e) {
            log.warn("获取百度授权令牌失败", e);
            return null;
        }

        JSONObject response = JSON.parseObject(responseJson);
        if (response.getInteger("code") != 0) {
            log.warn("未获取到百度授权令牌，错误信息：{}", response.getString("message"));
            return null;
        }

        // The tokens are stored under the callback's appId, the same key doRefreshToken reads.
        AccountTokenBO data = saveAccountTokenInRedis(response.getJSONObject("data"), param.getAppId());

        return data.getAccessToken();
    }

    @Override
    public void doRefreshToken(String appId) {
        log.info("【百度营销】刷新accessToken：{}", appId);

        // This reads the JSON written by saveAccountTokenInRedis; a missing entry means no
        // authorization has completed for this appId.
        String accountTokenJson = (String) getRedisHelper().hget(REDIS_KEY_TOKEN, appId);

        if (StringUtils.isBlank(accountTokenJson)) {
            log.error("百度营销刷新accessToken需要有生效状态的refreshToken字段，当前不存在，请重新授权, appId：{}", appId);
            return;
        }

        AccountTokenBO accountToken = JSON.parseObject(accountTokenJson, AccountTokenBO.class);

        // Refresh stops when the refresh-token expiry is before now; the access-token expiry is
        // not consulted here.
        if (accountToken.getRefreshExpiresTime().before(new Date())) {
            log.error("百度营销刷新accessToken需要有生效状态的refreshToken字段，当前已失效，请重新授权, appId：{}", appId);
            return;
        }

        ApplicationBO application = getAppByAppId(appId);

        Map<String, Object> request = new HashMap<>();
        request.put("appId", appId);
        request.put("secretKey", application.getSecretKey());
        // The userId comes from the stored token record rather than from the app configuration.
        request.put("userId", accountToken.getUserId());
        request.put("refreshToken", accountToken.getRefreshToken());

        String responseJson;
        try {
            log.info("更新百度授权令牌开始：{}", JSON.toJSONString(maskSecrets(request, "secretKey", "refreshToken")));
            responseJson = restApiHelper.post(REFRESH_TOKEN_URL, request);
            log.info("更新百度授权令牌结束");
        } catch (Exception e) {
            log.warn("更新百度授权令牌失败", e);
            return;
        }

        JSONObject response = JSON.parseObject(responseJson);

        if (response.getInteger("code") != 0) {
            log.warn("未更新到百度授权令牌，错误信息：{}", response.getString("message"));
            return;
        }

        // This overwrites the hash entry with the new token pair. When any step above returns
        // early, the old entry is left unchanged.
        saveAccountTokenInRedis(response.getJSONObject("data"), appId);
    }

    @Override
    public List<PromotionTypeEnum> getPromotionType() {
        return List.of(PromotionTypeEnum.COMPUTER, PromotionTypeEnum.MOBILE);
    }

    @Override
    public RspList<RpSearchLog> findRpSearchLog(Date startDate, Date endDate, PromotionTypeEnum promotionType,
                                                int page) {
        log.info("【百度营销】查找搜索日志记录：startDate-{}, endDate-{}, page-{}", startDate, endDate, page);

        // Pages are 1-based and values below 1 are clamped. With limit 200, page 3 gives offset
        // 400, so rows 400–599 are requested.
        if (page < 1) page = 1;
        int offset = (page - 1) * limit;

        ApplicationBO application = getAppByAppId(reportDataAppId);

        // 筛选项，按渠道投放类型拉取，默认全部
        Map<String, Object> filter = new HashMap<>();
        // For null or ALL_PROMOTION_TYPE the filter map stays empty, yet it is still sent as the
        // single entry of filters.
        if (promotionType != null && !PromotionTypeEnum.ALL_PROMOTION_TYPE.equals(promotionType)) {
            // device: 设备
            filter.put("column", "device");
            // EQ: 等于
            filter.put("operator", "EQ");
            filter.put("values", List.of(promotionType.getBaiduType()));
        }

        Map<String, Object> header = new HashMap<>();
        // The header uses the token held for reportDataAppId together with the account name
        // configured for that same app.
        header.put("accessToken", getAccessToken(reportDataAppId));
        header.put("userName", application.getUserName());

        Map<String, Object> body = new HashMap<>();
        body.put("reportType", 2307838);
        body.put("startDate", DateTimeUtil.getTimeShortString(startDate, "yyyy-MM-dd"));
        body.put("endDate", DateTimeUtil.getTimeShortString(endDate, "yyyy-MM-dd"));
        body.put("timeUnit", "DAY");
        body.put("filters", List.of(filter));
        // 设备: device
        // 关键词；queryWord
        // 日期: date
        // 计划名称: campaignName
        // 单元名称: adGroupName
        // 创意名称: wInfoNameStatus
        // 展现量: impression
        // 点击量: click
        // 消费: cost
        // 点击率: ctr
        // 平均点击价格: cpc
        // 匹配模式: mixWmatchEnum
        body.put("columns", List.of("device", "queryWord", "date", "campaignName", "adGroupName", "wInfoNameStatus",
                "impression", "click", "cost", "ctr", "cpc", "mixWmatchEnum"));
        body.put("startRow", offset);
        body.put("rowCount", limit);

        Map<String, Object> request = new HashMap<>();
        request.put("header", header);
        request.put("body", body);

        String responseJson;
        try {
            // The request is copied and a masked header swapped in, so only the log sees "***"
            // while the posted request keeps the real token.
            Map<String, Object> logRequest = new HashMap<>(request);
            logRequest.put("header", maskSecrets(header, "accessToken"));
            log.info("查找搜索日志记录开始：{}", JSON.toJSONString(logRequest));
            responseJson = restApiHelper.post(REPORT_DATA_URL, request);
            log.info("查找搜索日志记录结束：{}", responseJson);
        } catch (Exception e) {
            log.warn("查找搜索日志记录失败", e);
            return BaseRspUtils.createErrorRspList("查找搜索日志记录失败");
        }

        JSONObject response = JSON.parseObject(responseJson);

        // A non-zero header status counts as failure; the body is read only after this check.
        if (response.getJSONObject("header").getInteger("status") != 0) {
            log.warn("查找搜索日志记录接口调用失败，错误信息：{}", response.getString("header"));
            return BaseRspUtils.createErrorRspList("查找搜索日志记录失败");
        }

        // Only the first element of body.data is read; it carries both the totals and the rows.
        JSONObject data = response.getJSONObject("body").getJSONArray("data").getJSONObject(0);
        long totalCount = data.getLongValue("totalRowCount");
        long count = data.getLongValue("rowCount");

        List<RpSearchLog> rpSearchLogs = new ArrayList<>();
        JSONArray rows = data.getJSONArray("rows");

        // The loop runs to rowCount from the response rather than the size of the rows array, so
        // the two must agree.
        for (int i = 0; i < count; i++) {
            JSONObject row = rows.getJSONObject(i);

            String sources;
            // When a specific type was requested, every row is labelled with that type's
            // description. Otherwise the device column picks the label: the computer value maps to
            // the PC label, one other exact value to the mobile label, and anything else to the
            // plain prefix.
            if (promotionType != null && !PromotionTypeEnum.ALL_PROMOTION_TYPE.equals(promotionType)) {
                sources = "百度".concat(promotionType.getDesc());
            } else {
                String device = row.getString("device");
                if ("计算机".equals(device)) {
                    sources = "百度PC端";
                } else if ("".equals(device)) {
                    sources = "百度移动端";
                } else {
                    sources = "百度";
                }
            }

            RpSearchLog rpSearchLog = new RpSearchLog();
            rpSearchLog.setSources(sources);
            rpSearchLog.setTerm(row.getString("queryWord"));
            rpSearchLog.setDayData(DateTimeUtil.convertAsDate(row.getString("date")));
            rpSearchLog.setPlanScheme(row.getString("campaignName"));
            rpSearchLog.setKeywordGroups(row.getString("adGroupName"));
            rpSearchLog.setKeyword(row.getString("wInfoNameStatus"));
            rpSearchLog.setImpressions(row.getIntValue("impression"));
            rpSearchLog.setClick(row.getIntValue("click"));
            // Money values are scaled by 100 and ctr by 10000, then truncated by intValue. For
            // example, cost 12.345 becomes 1234 and ctr 0.0523 becomes 523.
            rpSearchLog.setConsumption(row.getBigDecimal("cost").multiply(BigDecimal.valueOf(100)).intValue());
            rpSearchLog.setClickRate(row.getBigDecimal("ctr").multiply(BigDecimal.valueOf(10000)).intValue());
            rpSearchLog.setAvgClickPrice(row.getBigDecimal("cpc").multiply(BigDecimal.valueOf(100)).intValue());
            rpSearchLog.setMatchMode(row.getString("mixWmatchEnum"));

            rpSearchLogs.add(rpSearchLog);
        }

        // totalCount is the report's full row count, not the size of this page, so callers can
        // work out further pages.
        return BaseRspUtils.createSuccessRspList(rpSearchLogs, totalCount);
    }

    private ApplicationBO getAppByAppId(String appId) {
        return appConfigMap.get(appId);
    }

    /**
     * Builds the token record from the response data and writes it as JSON into the
     * REDIS_KEY_TOKEN hash under appId, replacing any earlier entry.
     */
    private AccountTokenBO saveAccountTokenInRedis(JSONObject data, String appId) {
        AccountTokenBO accountToken = AccountTokenBO.builder()
                .accessToken(data.getString("accessToken"))
                .refreshToken(data.getString("refreshToken"))
                .expiresTime(DateTimeUtil.convertAsDate(data.getString("expiresTime")))
                .refreshExpiresTime(DateTimeUtil.convertAsDate(data.getString("refreshExpiresTime")))
                .userId(data.getString("userId"))
                .openId(data.getString("openId"))
                .build();

        redisHelper.hset(REDIS_KEY_TOKEN, appId, JSON.toJSONString(accountToken));

        return accountToken;
    }

    private String getResponseJson(int code, String message, String accessToken) {
        Map<String, String> data = new HashMap<>();
        // The data object is always present in the response and stays empty unless a non-blank
        // token is given.
        if (StringUtils.isNotBlank(accessToken)) {
            data.put("accessToken", accessToken);
        }

        Map<String, Object> responseMap = new HashMap<>();
        responseMap.put("code", code);
        responseMap.put("message", message);
        responseMap.put("data", data);

        return JSON.toJSONString(responseMap);
    }

    private boolean checkState(String appId, Long userId, String state) {
        try {
            // The expected state is the MD5 hex of appId, an underscore and userId. For example,
            // appId "A" with userId 5 hashes the bytes of "A_5".
            String md5State = appId.concat("_").concat(String.valueOf(userId));
            String newState = MD5Utils.md5Hex(md5State.getBytes());
            return newState.equals(state);
        } catch (NoSuchAlgorithmException e) {
            log.warn("token 计算md5异常:", e);
            return false;
        }
    }

    private boolean checkSignature(BaiduCallbackBO param, String secretKey) {
        // The signature is recomputed from the parameters' signature string with the app secret,
        // and the received one must match it exactly as a string.
        String sign = paramsSign(secretKey, param.toSignatureString());
        log.info("baidu callback: signature = {}", sign);
        return param.getSignature().equals(sign);
    }

    @SneakyThrows
    private String paramsSign(String secretKey, String signatureString) {
        // The signature string is Base64-encoded first, and those Base64 bytes, not the raw text,
        // are encrypted. AESUtils then zero-pads them to a multiple of 16 and returns uppercase
        // hex.
        byte[] bytes = Base64.getEncoder().encode(signatureString.getBytes(StandardCharsets.UTF_8));
        // Only the first 16 characters of the secret form the AES key. A secret shorter than 16
        // characters makes substring throw, and the exception propagates out of callback.
        SecretKey keyAES = AESUtils.loadKeyAES(secretKey.substring(0, 16));
        return AESUtils.encryptAES(bytes, keyAES, AES_OFFSET);
    }

    // 日志输出用：复制请求并遮盖敏感字段
    private static Map<String, Object> maskSecrets(Map<String, Object> source, String... secretFields) {
        // This is a shallow copy: only named keys already present are replaced with "***", absent
        // keys are not added, and the source map is left unchanged.
        Map<String, Object> masked = new HashMap<>(source);
        for (String field : secretFields) {
            masked.computeIfPresent(field, (k, v) -> "***");
        }
        return masked;
    }
}
