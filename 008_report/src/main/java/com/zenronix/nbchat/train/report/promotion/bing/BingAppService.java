/*
 * Links customer accounts to Microsoft Advertising through OAuth and pulls search-term reports
 * into RpSearchLog records. At startup, init loads the configured applications into a map keyed by
 * customerId and points BingReportUtils at the submit and poll URLs. The caller first uses
 * generateAuthUrl, which stores a one-time state in Redis. The authorization redirect then reaches
 * callback, which checks that state, exchanges the code for tokens and saves them in the inherited
 * token hash that doRefreshToken later reads and rewrites. findRpSearchLog submits a report for
 * the configured report customer, polls until it is ready, downloads the CSV and maps each data
 * row to a record.
 */
package com.zenronix.nbchat.train.report.promotion.bing;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.train.mapper.po.RpSearchLog;
import com.zenronix.nbchat.train.report.promotion.AppService;
import com.zenronix.nbchat.train.report.promotion.bing.bo.ApplicationBO;
import com.zenronix.nbchat.train.report.promotion.bing.bo.BingCallbackBO;
import com.zenronix.nbchat.train.report.promotion.bing.config.BingPromotionConfigProperties;
import com.zenronix.nbchat.train.report.promotion.bo.AccountTokenBO;
import com.zenronix.nbchat.train.report.promotion.bo.AppServiceEnum;
import com.zenronix.nbchat.train.report.promotion.bo.PromotionTypeEnum;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.http.RestApiHelper;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;

@Service
public class BingAppService extends AppService {

    private static final Logger log = LoggerFactory.getLogger(BingAppService.class);

    private final static String OAUTH_TOKEN_URL = "https://login.microsoftonline.com/common/oauth2/v2.0/token";

    /**
     * Redis hash holding one pending OAuth state per customerId; generateAuthUrl writes it and
     * callback compares against it, so a newer URL for the same customer replaces the older state
     * and the older redirect then fails the check.
     */
    private final static String REDIS_KEY_OAUTH_STATE = "bing:oauth:state";

    @Resource
    private BingPromotionConfigProperties bingPromotionConfigProperties;

    /**
     * Lookup from customerId to application settings; it stays an empty map when nothing is
     * configured, so every lookup then returns null and each caller takes its "config missing"
     * branch.
     */
    private Map<String, ApplicationBO> appConfigMap = new HashMap<>();

    @Resource
    private RedisHelper redisHelper;

    @Resource
    private RestApiHelper restApiHelper;

    /**
     * Runs once after injection, before any request can use the map or the report helpers, so the
     * static URLs and the map are ready for the first OAuth or report call.
     */
    @PostConstruct
    public void init() {
        log.info("【Bing配置】redirectUri: {}", bingPromotionConfigProperties.getRedirectUri());
        log.info("【Bing配置】reportDataCustomerId: {}", bingPromotionConfigProperties.getReportDataCustomerId());
        log.info("【Bing配置】limit: {}", bingPromotionConfigProperties.getLimit());
        // These are static fields on BingReportUtils, so the values set here are shared by every
        // report submit and poll call made through that class.
        BingReportUtils.BING_REPORTING_API_URL = bingPromotionConfigProperties.getReportSubmitUrl();
        BingReportUtils.BING_POLL_API_URL = bingPromotionConfigProperties.getReportPollUrl();

        List<ApplicationBO> applications = bingPromotionConfigProperties.getAppConfig();
        log.info("【Bing配置】应用配置数量: {}", applications != null ? applications.size() : 0);

        if (applications != null && !applications.isEmpty()) {
            // Collectors.toMap throws IllegalStateException on a duplicate key, so two
            // applications with the same customerId stop startup instead of one silently replacing
            // the other.
            appConfigMap = applications.stream()
                    .collect(Collectors.toMap(ApplicationBO::getCustomerId, value -> value));
            log.info("【Bing配置】应用配置Map keys: {}", appConfigMap.keySet());
        } else {
            log.warn("【Bing配置】应用配置为空，请检查配置文件");
        }
    }

    @Override
    public String getAppType() {
        return AppServiceEnum.BING.getCode();
    }

    @Override
    public RedisHelper getRedisHelper() {
        return redisHelper;
    }

    /**
     * 处理OAuth回调
     *
     * @param param 回调参数
     * @return 响应结果
     */
    public String callback(BingCallbackBO param) {
        log.info("Bing OAuth回调信息: {}", JSON.toJSONString(param));

        // 检查是否有错误
        if (param.hasError()) {
            log.error("Bing OAuth授权失败: {} - {}", param.getError(), param.getError_description());
            return getResponseJson(600011, "授权失败: " + param.getError_description(), null);
        }

        // 检查必要参数
        if (!param.isSuccess()) {
            log.error("Bing OAuth回调参数不完整: {}", JSON.toJSONString(param));
            return getResponseJson(600011, "回调参数不完整", null);
        }

        // 解析customerId
        String customerId = parseCustomerIdFromState(param.getState());
        // The customerId parsed from the returned state selects the stored state, and the two
        // strings must match exactly; a blank id or a missing Redis entry fails here too.
        if (StringUtils.isBlank(customerId) || !StringUtils.equals(param.getState(), (String) redisHelper.hget(REDIS_KEY_OAUTH_STATE, customerId))) {
            log.error("Bing OAuth state验证失败或无法解析customerId: {}", param.getState());
            return getResponseJson(600011, "状态验证失败", null);
        }

        // 获取应用配置
        ApplicationBO application = getAppByCustomerId(customerId);
        if (application == null) {
            log.error("未找到customerId对应的应用配置: {}", customerId);
            return getResponseJson(600011, "应用配置不存在", null);
        }

        // 获取访问令牌
        String accessToken = doAccessToken(param.getCode(), application);

        // doAccessToken returns null on an error response or any exception, so every exchange
        // failure ends here with the same 600011 code.
        if (StringUtils.isBlank(accessToken)) {
            return getResponseJson(600011, "未获取到 access_token", null);
        }

        // On success the access token is also the response data; the refresh token stays only in
        // Redis.
        return getResponseJson(0, "success", accessToken);
    }

    /**
     * 执行访问令牌获取流程
     *
     * @param authCode    授权码
     * @param application 应用配置
     * @return 访问令牌
     */
    private String doAccessToken(String authCode, ApplicationBO application) {
        // Exchanges the authorization code at the configured token URL with a form POST and saves
        // the result, returning the access token or null; the redirect_uri must be the same value
        // generateAuthUrl sent.
        try {
            log.info("【Bing OAuth】开始换取访问令牌，customerId: {}", application.getCustomerId());

            // 构建请求参数
            Map<String, String> params = new HashMap<>();
            // HashMap order is arbitrary, but form fields are matched by name, so the order of the
            // joined pairs has no effect.
            params.put("grant_type", "authorization_code");
            params.put("client_id", application.getClientId());
            params.put("client_secret", application.getClientSecret());
            params.put("code", authCode);
            params.put("redirect_uri", bingPromotionConfigProperties.getRedirectUri());
            // offline_access is what asks for a refresh token, which doRefreshToken needs later.
            params.put("scope", "https://ads.microsoft.com/msads.manage offline_access");

            // 构建请求头
            HttpHeaders headers = new HttpHeaders();
            // The body is sent already url-encoded by hand below, so this header tells the token
            // endpoint how to read it.
            headers.set("Content-Type", MediaType.APPLICATION_FORM_URLENCODED_VALUE);

            // 构建表单数据
            String formData = params.entrySet().stream()
                    .map(entry -> entry.getKey() + "=" + urlEncode(entry.getValue()))
                    .collect(Collectors.joining("&"));

            // 发送POST请求
            String responseJson = restApiHelper.post(bingPromotionConfigProperties.getOauthTokenUrl(), formData, headers);
            log.info("【Bing OAuth】换取访问令牌响应长度: {}", StringUtils.length(responseJson));

            JSONObject response = JSON.parseObject(responseJson);

            // 检查是否有错误
            if (response.containsKey("error")) {
                // An OAuth error body has an error key instead of tokens; returning before the
                // save keeps a token already stored in Redis.
                log.error("【Bing OAuth】换取访问令牌失败: {}", response.getString("error_description"));
                return null;
            }

            // The token is saved before it is returned, so the Redis hash already holds it when
            // callback replies.
            AccountTokenBO accountToken = saveAccountTokenInRedis(response, application.getCustomerId());
            return accountToken.getAccessToken();
        } catch (Exception e) {
            log.error("【Bing OAuth】换取访问令牌异常", e);
            return null;
        }
    }

    /**
     * 保存token到Redis
     *
     * @param tokenResponse token响应JSON
     * @param customerId    客户ID
     * @return 保存的token对象
     */
    private AccountTokenBO saveAccountTokenInRedis(JSONObject tokenResponse, String customerId) {
        // 计算过期时间（expires_in秒后过期，提前5分钟）
        int expiresIn = tokenResponse.getIntValue("expires_in");
        // Moves the access-token expiry 300 seconds earlier; for example expires_in 3600 gives an
        // expiry 3300 seconds from now, and a missing expires_in reads as 0, giving a time already
        // in the past.
        Date expiresTime = DateTimeUtil.DateAddSecond(expiresIn - 300);
        // The refresh expiry is a fixed 90 days from this save, not a value read from the
        // response, and each refresh resets it.
        Date refreshExpiresTime = DateTimeUtil.DateAddDayOfYear(90);
        // 构建Token对象
        AccountTokenBO accountToken = AccountTokenBO.builder()
                .accessToken(tokenResponse.getString("access_token"))
                .refreshToken(tokenResponse.getString("refresh_token"))
                .expiresTime(expiresTime)
                .refreshExpiresTime(refreshExpiresTime)
                .userId(customerId)
                .openId(customerId)
                .build();

        // 存储到Redis Hash
        log.info("redisToken:{}", REDIS_KEY_TOKEN);
        // Both userId and openId carry the customerId, and the hash field is the customerId, so
        // each save replaces that customer's earlier token.
        redisHelper.hset(REDIS_KEY_TOKEN, customerId, JSON.toJSONString(accountToken));
        // Reads the entry back only to log whether the write can be seen.
        String redis = (String) redisHelper.hget(REDIS_KEY_TOKEN, customerId);
        log.info("redis:{}", StringUtils.isNotBlank(redis));
        log.info("【Bing OAuth】Token保存成功，customerId: {}", customerId);

        return accountToken;
    }

    /**
     * 从state参数中解析customerId
     * state格式: bing_{customerId}_{timestamp}
     *
     * @param state 状态参数
     * @return customerId
     */
    private String parseCustomerIdFromState(String state) {
        // Returns null for blank input, which callback treats as a failed state check.
        if (StringUtils.isBlank(state)) {
            return null;
        }
        try {
            // For example, "bing_12345_1000" splits into three parts and gives "12345". A
            // customerId containing an underscore would be cut at its first segment, and its
            // stored state would then not be found.
            String[] parts = state.split("_");
            // At least three parts and a literal "bing" prefix are required; anything else yields
            // null.
            if (parts.length < 3 || !"bing".equals(parts[0])) {
                return null;
            }
            return parts[1];
        } catch (Exception e) {
            log.warn("解析state失败: {}", state, e);
            return null;
        }
    }

    /**
     * 构建授权URL
     *
     * @param customerId 客户ID
     * @return 授权URL
     */
    public String generateAuthUrl(String customerId) {
        // Only customers with a configured application can get a URL, so an unknown id returns
        // null and writes no state.
        ApplicationBO application = getAppByCustomerId(customerId);
        if (application == null) {
            log.error("未找到customerId对应的应用配置: {}", customerId);
            return null;
        }

        // 构建state参数，包含customerId和时间戳
        String state = "bing_" + customerId + "_" + System.currentTimeMillis();
        // Overwrites any earlier pending state for this customer, so only the latest URL passes
        // callback.
        redisHelper.hset(REDIS_KEY_OAUTH_STATE, customerId, state);

        // redirect_uri and scope are url-encoded because they contain ':' , '/' and a space.
        // client_id and state are appended as they are.
        String authUrl = bingPromotionConfigProperties.getOauthAuthorizeUrl() +
                "?client_id=" + application.getClientId() +
                "&response_type=code" +
                "&redirect_uri=" + urlEncode(bingPromotionConfigProperties.getRedirectUri()) +
                "&scope=" + urlEncode("https://ads.microsoft.com/msads.manage offline_access") +
                "&state=" + state;

        log.info("【Bing OAuth】生成授权URL，customerId: {}, authUrl: {}", customerId, authUrl);
        return authUrl;
    }

    /**
     * Returns null for null input. UTF-8 is always available on the Java platform, so the checked
     * exception is only rewrapped to satisfy the compiler.
     */
    private static String urlEncode(String value) {
        try {
            // URLEncoder gives form encoding, so a space becomes "+", as in the scope
            // "msads.manage offline_access".
            return value == null ? null : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 构建响应JSON
     *
     * @param code    响应码
     * @param message 响应消息
     * @param data    响应数据
     * @return JSON字符串
     */
    private String getResponseJson(int code, String message, String data) {
        // Every callback result uses this shape. Failures pass null data, and fastjson leaves null
        // entries out of the output by default.
        JSONObject response = new JSONObject();
        response.put("code", code);
        response.put("message", message);
        response.put("data", data);
        return response.toJSONString();
    }

    /**
     * Uses the refresh token saved for the customer to get new tokens and overwrite the stored
     * entry. It returns quietly and only logs when there is no stored entry, the refresh expiry
     * has passed, the customer has no application, or the request fails.
     */
    @Override
    public void doRefreshToken(String customerId) {
        log.info("【Bing广告】刷新accessToken：{}", customerId);
        log.info("customerId:{}", customerId);
        // The token entry is the JSON that saveAccountTokenInRedis wrote, keyed by customerId.
        String accountTokenJson = (String) getRedisHelper().hget(REDIS_KEY_TOKEN, customerId);
        log.info("redisToken:{}|{}", REDIS_KEY_TOKEN, StringUtils.isNotBlank(accountTokenJson));
        if (StringUtils.isBlank(accountTokenJson)) {
            log.error("Bing广告刷新accessToken需要有生效状态的refreshToken字段1，当前不存在，请重新授权, customerId：{}", customerId);
            return;
        }
        AccountTokenBO accountToken = JSON.parseObject(accountTokenJson, AccountTokenBO.class);
        // The 90-day window set at save time is checked locally before any request is sent.
        if (accountToken.getRefreshExpiresTime().before(new Date())) {
            log.error("Bing广告刷新accessToken需要有生效状态的refreshToken字段2，当前已失效，请重新授权, customerId：{}", customerId);
            return;
        }
        
        // 获取应用配置
        ApplicationBO application = getAppByCustomerId(customerId);
        // The client id and secret come from the same application config used at authorization,
        // because the refresh must use the same client.
        if (application == null) {
            log.error("Bing广告刷新accessToken失败，未找到customerId对应的应用配置: {}", customerId);
            return;
        }
        
        try {
            // 构建请求参数
            Map<String, String> params = new HashMap<>();
            // Same form-POST shape as the code exchange, but with the refresh_token grant and no
            // redirect_uri.
            params.put("grant_type", "refresh_token");
            params.put("client_id", application.getClientId());
            params.put("client_secret", application.getClientSecret());
            params.put("refresh_token", accountToken.getRefreshToken());
            params.put("scope", "https://ads.microsoft.com/msads.manage offline_access");
            
            // 构建请求头
            HttpHeaders headers = new HttpHeaders();
            headers.set("Content-Type", MediaType.APPLICATION_FORM_URLENCODED_VALUE);
            
            // 构建表单数据
            String formData = params.entrySet().stream()
                    .map(entry -> entry.getKey() + "=" + urlEncode(entry.getValue()))
                    .collect(Collectors.joining("&"));
            
            // 发送POST请求
            String responseJson = restApiHelper.post(bingPromotionConfigProperties.getOauthTokenUrl(), formData, headers);
            log.info("【Bing广告】刷新accessToken响应长度: {}", StringUtils.length(responseJson));
            
            // An exception here or in the request, such as an unparsable body, is caught below, so
            // a scheduler calling this method does not see it.
            JSONObject response = JSON.parseObject(responseJson);
            
            // 检查是否有错误
            if (response.containsKey("error")) {
                // On an error response the old entry stays in Redis unchanged.
                log.error("【Bing广告】刷新accessToken失败: {}", response.getString("error_description"));
                return;
            }
            
            // 保存新的token
            saveAccountTokenInRedis(response, customerId);
            log.info("【Bing广告】刷新accessToken成功：{}", customerId);
            
        } catch (Exception e) {
            log.error("【Bing广告】刷新accessToken异常", e);
        }
    }

    /**
     * Delegates to the REST flow; the page argument is passed along with the rest.
     */
    @Override
    public RspList<RpSearchLog> findRpSearchLog(Date startDate, Date endDate, PromotionTypeEnum promotionType, int page) {
        return findRpSearchLogWithRestApi(startDate, endDate, promotionType, page);
    }

    /**
     * Always reports for the configured reportDataCustomerId rather than for a caller-chosen
     * customer. Each failed step returns an error list right away, and only the final poll step
     * can return data.
     */
    public RspList<RpSearchLog> findRpSearchLogWithRestApi(Date startDate, Date endDate, PromotionTypeEnum promotionType, int page) {
        log.info("【Bing广告】使用 RestApiHelper 查找搜索日志记录：startDate-{}, endDate-{}, promotionType-{}, page-{}", startDate, endDate, promotionType, page);

        // 1. 检查配置
        if (bingPromotionConfigProperties == null) {
            log.error("Bing推广配置为空");
            return BaseRspUtils.createErrorRspList("Bing推广配置为空");
        }

        // 2. 获取报告数据客户ID
        String reportDataCustomerId = bingPromotionConfigProperties.getReportDataCustomerId();
        // A blank report customer id cannot select an application or a token, so the flow stops
        // before any remote call.
        if (StringUtils.isBlank(reportDataCustomerId)) {
            log.error("Bing报告数据客户ID为空");
            return BaseRspUtils.createErrorRspList("Bing报告数据客户ID为空");
        }

        // 3. 获取应用配置
        ApplicationBO application = getAppByCustomerId(reportDataCustomerId);
        // The application supplies the account id and developer token that the report request
        // needs, alongside the token.
        if (application == null) {
            log.error("Bing广告查找搜索日志记录失败，未找到customerId对应的应用配置: {}", reportDataCustomerId);
            return BaseRspUtils.createErrorRspList("应用配置不存在，customerId: " + reportDataCustomerId);
        }

        // 4. 获取访问令牌
        String accessToken = getAccessToken(reportDataCustomerId);
        // getAccessToken is inherited and reads the token for this customer; a blank result stops
        // the flow before submitting.
        if (StringUtils.isBlank(accessToken)) {
            log.error("获取访问令牌失败，customerId: {}", reportDataCustomerId);
            return BaseRspUtils.createErrorRspList("获取访问令牌失败");
        }

        // 5. 处理推广类型
        String deviceFilter = null;
        // A null type or ALL_PROMOTION_TYPE leaves deviceFilter null, so the report covers every
        // device; any other type passes its Bing code as the filter.
        if (promotionType != null && !PromotionTypeEnum.ALL_PROMOTION_TYPE.equals(promotionType)) {
            deviceFilter = promotionType.getBingType();
        }

        // 6. 提交报告请求
        String reportRequestId = BingReportUtils.submitReportRequestWithRestApi(
                restApiHelper,
                application.getCustomerId(),
                application.getCustomerAccountId(),
                application.getDeveloperToken(),
                accessToken,
                startDate,
                endDate,
                deviceFilter
        );

        // Without a request id there is nothing to poll, so a blank id counts as a failed submit.
        if (StringUtils.isBlank(reportRequestId)) {
            log.error("【Bing广告】提交报告请求失败");
            return BaseRspUtils.createErrorRspList("提交报告请求失败");
        }

        log.info("【Bing广告】成功获取报告请求ID: {}", reportRequestId);

        // 7. 轮询报告状态并获取结果
        return pollAndDownloadReportWithRestApi(application, accessToken, reportRequestId, promotionType);
    }

    /**
     * 轮询报告状态并下载结果（使用 RestApiHelper）
     */
    private RspList<RpSearchLog> pollAndDownloadReportWithRestApi(ApplicationBO application, String accessToken, String reportRequestId, PromotionTypeEnum promotionType) {
        // Polls the report until it succeeds, fails or runs out of attempts. Any exception,
        // including an interrupt during the sleep, is turned into an error list by the catch
        // below.
        try {
            log.info("【Bing广告】使用 RestApiHelper 开始轮询报告状态，reportRequestId: {}", reportRequestId);

            // 轮询报告状态，最多重试30次，每次间隔10秒
            int maxAttempts = 30;
            // Counts every poll, including failed ones and pending results.
            int attempt = 0;

            // At most 30 polls, each after a 10-second wait, so the loop can block the calling
            // thread for about 300 seconds plus request time.
            while (attempt < maxAttempts) {
                // The wait comes before the first poll too, which gives the report time to be
                // built after the submit.
                Thread.sleep(10000); // 等待10秒
                attempt++;

                // 轮询报告状态
                BingReportUtils.ReportStatus status = BingReportUtils.pollReportStatusWithRestApi(
                        restApiHelper,
                        application.getCustomerId(),
                        application.getCustomerAccountId(),
                        application.getDeveloperToken(),
                        accessToken,
                        reportRequestId
                );

                // A failed poll uses up an attempt but does not end the loop until the last one.
                if (status == null) {
                    log.error("【Bing广告】轮询报告状态失败 (第{}次)", attempt);
                    // True only on the thirtieth attempt; the loop condition would end it anyway.
                    if (attempt >= maxAttempts) {
                        return BaseRspUtils.createErrorRspList("轮询报告状态失败");
                    }
                    continue;
                }

                log.info("【Bing广告】报告状态: {}, 下载URL: {}", status.getStatus(), status.getDownloadUrl());

                // 检查报告状态
                if (status.isSuccess()) {
                    // 报告生成成功，开始下载数据
                    if (StringUtils.isNotBlank(status.getDownloadUrl())) {
                        // Only a success with a download URL leads to data; a success without one
                        // is reported as "no report data".
                        log.info("【Bing广告】报告生成成功，开始下载: {}", status.getDownloadUrl());
                        return downloadAndParseReport(status.getDownloadUrl(), promotionType);
                    } else {
                        log.info("【Bing广告】报告生成成功，无报告数据");
                        return BaseRspUtils.createErrorRspList("无报告数据");
                    }
                } else if (status.isError()) {
                    // An error status ends polling at once instead of using up the remaining
                    // attempts.
                    log.error("【Bing广告】报告生成失败，状态: {}", status.getStatus());
                    return BaseRspUtils.createErrorRspList("报告生成失败");
                } else if (status.isPending()) {
                    // A pending status goes on to the next wait.
                    log.info("【Bing广告】报告正在生成中，继续等待... (第{}次)", attempt);
                    continue;
                } else {
                    // A status that is neither success, error nor pending is logged and polling
                    // continues, so it also uses up an attempt.
                    log.warn("【Bing广告】未知的报告状态: {}", status.getStatus());
                }
            }

            // Reached only after all 30 attempts passed without success or error.
            log.error("【Bing广告】报告生成超时，已尝试{}次", maxAttempts);
            return BaseRspUtils.createErrorRspList("报告生成超时");

        } catch (Exception e) {
            // The exception message is appended to the error text returned to the caller.
            log.error("【Bing广告】轮询报告状态失败", e);
            return BaseRspUtils.createErrorRspList("轮询报告状态失败: " + e.getMessage());
        }
    }

    /**
     * 下载并解析报告数据
     */
    private RspList<RpSearchLog> downloadAndParseReport(String downloadUrl, PromotionTypeEnum promotionType) {
        // Downloads the CSV through BingReportUtils and keeps every row that parseCsvRow turns
        // into a record; header and bad rows are counted as skipped.
        try {
            log.info("【Bing广告】开始下载报告数据，URL: {}", downloadUrl);

            // 下载 CSV 数据
            List<String[]> csvData = BingReportUtils.downloadCsvReport(downloadUrl);
            // A failed download throws and is caught below, so the caller gets an error list
            // instead of an empty success.
            log.info("【Bing广告】成功下载CSV数据，行数: {}", csvData.size());

            List<RpSearchLog> rpSearchLogs = new ArrayList<>();
            // Counts header rows, short rows and rows that failed to parse, for the summary log.
            int skippedRows = 0;

            // 解析 CSV 数据（包含所有行）
            for (int i = 0; i < csvData.size(); i++) {
                // Every row is passed to the parser, including any header rows, and parseCsvRow
                // decides which ones to drop.
                String[] row = csvData.get(i);
                try {
                    // A null result means the row was dropped, not that an error escaped;
                    // parseCsvRow catches its own exceptions.
                    RpSearchLog rpSearchLog = parseCsvRow(row, promotionType);
                    if (rpSearchLog != null) {
                        rpSearchLogs.add(rpSearchLog);
                    } else {
                        skippedRows++;
                    }
                } catch (Exception e) {
                    log.warn("【Bing广告】解析CSV第{}行失败: {}", i + 1, Arrays.toString(row), e);
                    skippedRows++;
                }
            }

            log.info("【Bing广告】CSV解析完成 - 总行数: {}, 成功解析: {}, 跳过行数: {}",
                    csvData.size(), rpSearchLogs.size(), skippedRows);
            log.info("【Bing广告】成功解析搜索日志记录数: {}", rpSearchLogs.size());
            // Succeeds even when no row parsed, returning an empty list.
            return BaseRspUtils.createSuccessRspList(rpSearchLogs);

        } catch (Exception e) {
            log.error("【Bing广告】下载并解析报告数据失败", e);
            return BaseRspUtils.createErrorRspList("下载并解析报告数据失败: " + e.getMessage());
        }
    }

    /**
     * 解析CSV行数据为RpSearchLog对象
     */
    private RpSearchLog parseCsvRow(String[] row, PromotionTypeEnum promotionType) {
        // Maps one CSV row by fixed column position, 0 to 9 and 11, to a record. Column 10 is not
        // read. Any exception returns null so the row is skipped.
        try {
            // Column 11 is read below, so rows with fewer than 12 cells are dropped before any
            // index lookup.
            if (row == null || row.length < 12) {
                log.warn("【Bing广告】CSV行数据不完整，期望至少12列，实际{}列: {}", row != null ? row.length : 0, Arrays.toString(row));
                return null;
            }

            // 跳过表头行
            if (isHeaderRow(row)) {
                log.warn("【Bing广告】检测到表头行，跳过: {}", Arrays.toString(row));
                return null;
            }

            // Header rows are filtered above, so from here on each cell is treated as data.
            RpSearchLog rpSearchLog = new RpSearchLog();

            // 日期 - 索引0
            String timePeriod = row[0];
            // A blank or unparsable date falls back to the current time rather than dropping the
            // row.
            if (StringUtils.isNotBlank(timePeriod)) {
                try {
                    // A new formatter is made per row because SimpleDateFormat keeps state between
                    // calls and is not thread-safe.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    rpSearchLog.setDayData(sdf.parse(timePeriod));
                } catch (Exception e) {
                    log.warn("【Bing广告】解析日期失败: {}", timePeriod);
                    rpSearchLog.setDayData(new Date());
                }
            } else {
                rpSearchLog.setDayData(new Date());
            }

            // 来源 - 固定值
            String sources = "Bing";
            // Every record from this service is tagged with the same source.
            rpSearchLog.setSources(sources);

            // 搜索词 - 索引1
            rpSearchLog.setTerm(row[1]);

            // 推广计划 - 索引2
            rpSearchLog.setPlanScheme(row[2]);

            // 推广单元 - 索引3
            rpSearchLog.setKeywordGroups(row[3]);

            // 关键词 - 索引4
            rpSearchLog.setKeyword(row[4]);

            // 曝光量 - 索引5
            rpSearchLog.setImpressions(parseIntValue(row[5]));

            // 点击量 - 索引6
            rpSearchLog.setClick(parseIntValue(row[6]));

            // 消耗（分） - 索引7
            BigDecimal spend = parseBigDecimalValue(row[7]);
            // Converts the spend amount to cents, dropping any fraction; for example "12.345"
            // becomes 1234.5 and then 1234.
            rpSearchLog.setConsumption(spend.multiply(BigDecimal.valueOf(100)).intValue());

            // 点击率 - 索引8
            BigDecimal ctr = parseBigDecimalValue(row[8].replace("%", ""));
            // The percent sign is removed and the value scaled by 100, so "5.25%" becomes 525. A
            // null cell throws here and drops the row.
            rpSearchLog.setClickRate(ctr.multiply(BigDecimal.valueOf(100)).intValue());

            // 平均点击价格（分） - 索引9
            BigDecimal avgCpc = parseBigDecimalValue(row[9]);
            // Average cost per click is stored in cents the same way as spend; for example "0.87"
            // becomes 87.
            rpSearchLog.setAvgClickPrice(avgCpc.multiply(BigDecimal.valueOf(100)).intValue());

            // 匹配模式 - 索引11
            rpSearchLog.setMatchMode(row[11]);

            return rpSearchLog;
        } catch (Exception e) {
            log.error("【Bing广告】解析CSV行数据失败: {}", Arrays.toString(row), e);
            return null;
        }
    }

    /**
     * 检查是否是表头行
     */
    private boolean isHeaderRow(String[] row) {
        // An empty row is never treated as a header.
        if (row == null || row.length == 0) {
            return false;
        }

        // 检查第一列是否是常见的表头字段
        String firstColumn = row[0];
        // The usual header has TimePeriod in the first column, matched without regard to case.
        if ("TimePeriod".equalsIgnoreCase(firstColumn)) {
            return true;
        }

        // 检查各列是否包含明显的表头关键词
        for (String cell : row) {
            // A data row in which any cell equals one of these words, ignoring case, is also
            // treated as a header and dropped.
            if ("SearchQuery".equalsIgnoreCase(cell) ||
                    "CampaignName".equalsIgnoreCase(cell) ||
                    "AdGroupName".equalsIgnoreCase(cell) ||
                    "Impressions".equalsIgnoreCase(cell) ||
                    "DeliveredMatchType".equalsIgnoreCase(cell)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 安全解析整数值
     */
    private int parseIntValue(String value) {
        // Blank cells and the "--" placeholder count as zero, as does any text that fails to
        // parse.
        if (StringUtils.isBlank(value) || "--".equals(value)) {
            return 0;
        }
        try {
            // Thousands separators are removed first, so "1,234" becomes 1234.
            return Integer.parseInt(value.replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 安全解析金额值
     */
    private BigDecimal parseBigDecimalValue(String value) {
        // Same rules as parseIntValue, so the scaling below never receives null.
        if (StringUtils.isBlank(value) || "--".equals(value)) {
            return BigDecimal.ZERO;
        }
        try {
            // Commas are removed before parsing, so "1,234.50" becomes 1234.50.
            return new BigDecimal(value.replace(",", ""));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Returns null for any customerId that was not in the startup configuration.
     */
    public ApplicationBO getAppByCustomerId(String customerId) {
        return appConfigMap.get(customerId);
    }

    /**
     * 测试用方法 - 直接测试 RestApiHelper 的报告请求功能
     *
     * @param customerId   客户ID
     * @param startDate    开始日期
     * @param endDate      结束日期
     * @param deviceFilter 设备类型过滤（可选）
     * @return reportRequestId 如果成功，否则返回null
     */
    public String testSubmitReportRequestWithRestApi(String customerId, Date startDate, Date endDate, String deviceFilter) {
        // Runs the same lookup, token and submit steps as the report flow, but for the given
        // customer and filter. It returns the request id, or null when the config or token is
        // missing or the submit fails.
        log.info("【Bing广告】测试RestApiHelper提交报告请求，customerId: {}", customerId);

        // 获取应用配置
        ApplicationBO application = getAppByCustomerId(customerId);
        if (application == null) {
            log.error("未找到customerId对应的应用配置: {}", customerId);
            return null;
        }

        // 获取访问令牌
        String accessToken = getAccessToken(customerId);
        // No submit is attempted without a token.
        if (StringUtils.isBlank(accessToken)) {
            log.error("获取访问令牌失败，customerId: {}", customerId);
            return null;
        }

        // 调用 RestApiHelper 方法
        return BingReportUtils.submitReportRequestWithRestApi(
                restApiHelper,
                application.getCustomerId(),
                application.getCustomerAccountId(),
                application.getDeveloperToken(),
                accessToken,
                startDate,
                endDate,
                deviceFilter
        );
    }

    /**
     * 测试用方法 - 直接测试 RestApiHelper 的轮询报告状态功能
     *
     * @param customerId      客户ID
     * @param reportRequestId 报告请求ID
     * @return 报告状态对象
     */
    public BingReportUtils.ReportStatus testPollReportStatusWithRestApi(String customerId, String reportRequestId) {
        // Polls once, with no waiting or retry, using the given customer's config and stored
        // token. It returns null when either is missing.
        log.info("【Bing广告】测试RestApiHelper轮询报告状态，customerId: {}, reportRequestId: {}", customerId, reportRequestId);

        // 获取应用配置
        ApplicationBO application = getAppByCustomerId(customerId);
        if (application == null) {
            log.error("未找到customerId对应的应用配置: {}", customerId);
            return null;
        }

        // 获取访问令牌
        String accessToken = getAccessToken(customerId);
        // A blank token ends the call before the status request, the same way the submit method
        // stops.
        if (StringUtils.isBlank(accessToken)) {
            log.error("获取访问令牌失败，customerId: {}", customerId);
            return null;
        }

        // 调用 RestApiHelper 方法
        return BingReportUtils.pollReportStatusWithRestApi(
                restApiHelper,
                application.getCustomerId(),
                application.getCustomerAccountId(),
                application.getDeveloperToken(),
                accessToken,
                reportRequestId
        );
    }
}
