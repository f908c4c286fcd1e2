/*
 * Exposes promotion-report endpoints. A search-log query picks one of three platform services from
 * a map filled at startup, and the Bing-only endpoints handle OAuth authorization, token status,
 * token refresh and diagnostic calls for report submission and polling. Every endpoint validates
 * its parameters first, then calls the service inside a try block. That block turns any exception
 * into an error envelope carrying the exception message. The Bing diagnostics are chained by hand:
 * submit returns a report request id, which the caller then passes to the poll endpoint.
 */
package com.zenronix.nbchat.train.report.web;

import com.zenronix.nbchat.train.mapper.po.RpSearchLog;
import com.zenronix.nbchat.train.report.promotion.AppService;
import com.zenronix.nbchat.train.report.promotion.baidu.BaiduAppService;
import com.zenronix.nbchat.train.report.promotion.bing.BingAppService;
import com.zenronix.nbchat.train.report.promotion.bing.BingReportUtils;
import com.zenronix.nbchat.train.report.promotion.bo.AppServiceEnum;
import com.zenronix.nbchat.train.report.promotion.bo.PromotionTypeEnum;
import com.zenronix.nbchat.train.report.promotion.e360.E360AppService;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 推广数据OAuth授权控制器
 * 处理推广平台的搜索日志查询及Bing OAuth授权相关接口
 *
 */
@RestController
@RequestMapping(value = "/train/promotion")
public class PromotionOAuthController {

    private static final Logger log = LoggerFactory.getLogger(PromotionOAuthController.class);

    @Resource
    private BingAppService bingAppService;

    @Resource
    private BaiduAppService baiduAppService;

    @Resource
    private E360AppService e360AppService;

    /**
     * 推广平台服务映射
     */
    private final Map<String, AppService> appServiceMap = new HashMap<>();

    @PostConstruct
    public void init() {
        appServiceMap.put(AppServiceEnum.BING.getCode(), bingAppService);
        appServiceMap.put(AppServiceEnum.BAIDU.getCode(), baiduAppService);
        appServiceMap.put(AppServiceEnum.E360.getCode(), e360AppService);
    }

    /**
     * 查询搜索日志记录
     *
     * @param appType       推广平台类型
     * @param startDate     开始日期
     * @param endDate       结束日期
     * @param promotionType 推广终端类型 (computer/mobile)
     * @param page          页数
     * @return 搜索日志记录列表
     */
    @GetMapping("/searchLog")
    public RspList<RpSearchLog> findRpSearchLog(@RequestParam String appType,
                                                @RequestParam @DateTimeFormat(pattern = "yyyy-MM-dd") Date startDate,
                                                @RequestParam @DateTimeFormat(pattern = "yyyy-MM-dd") Date endDate,
                                                @RequestParam(required = false) String promotionType,
                                                @RequestParam(defaultValue = "1") int page) {
        
        // Logged before validation, so rejected requests still appear in the log.
        log.info("查找搜索日志记录：appType={}, startDate={}, endDate={}, promotionType={}, page={}", 
                appType, startDate, endDate, promotionType, page);

        // 参数验证
        if (StringUtils.isBlank(appType)) {
            // Spring already rejects a missing required parameter. This check catches values that
            // are present but empty or whitespace only.
            return BaseRspUtils.createErrorRspList("推广平台类型不能为空");
        }
        
        if (startDate == null || endDate == null) {
            return BaseRspUtils.createErrorRspList("开始日期和结束日期不能为空");
        }

        // Equal dates pass this check, so a single-day range is allowed. Only a start strictly
        // after the end is rejected.
        if (startDate.after(endDate)) {
            return BaseRspUtils.createErrorRspList("开始日期不能晚于结束日期");
        }

        // 获取对应的推广平台服务
        AppService appService = appServiceMap.get(appType.toLowerCase());
        // Lookup uses the lowercased type, so "BAIDU" and "baidu" resolve to the same service. Any
        // type not registered in init is rejected before a service is called.
        if (appService == null) {
            return BaseRspUtils.createErrorRspList("不支持的推广平台类型: " + appType);
        }

        // 转换推广终端类型枚举
        PromotionTypeEnum promotionTypeEnum = parsePromotionType(promotionType);

        // Page defaults to 1 and is forwarded unchanged, with no range check here. Exceptions from
        // the platform service become an error list with the message attached.
        try {
            // 调用对应推广平台的findRpSearchLog方法
            return appService.findRpSearchLog(startDate, endDate, promotionTypeEnum, page);
        } catch (Exception e) {
            log.error("查找搜索日志记录失败", e);
            return BaseRspUtils.createErrorRspList("查找搜索日志记录失败: " + e.getMessage());
        }
    }

    /**
     * 解析推广终端类型
     *
     * @param promotionType 推广终端类型字符串
     * @return 推广终端类型枚举
     */
    private PromotionTypeEnum parsePromotionType(String promotionType) {
        // A missing or blank terminal type means no device filter.
        if (StringUtils.isBlank(promotionType)) {
            return PromotionTypeEnum.ALL_PROMOTION_TYPE;
        }
        
        // Lowercasing makes matching case-insensitive, and each device has two accepted aliases:
        // "PC" and "computer" both map to COMPUTER, and "Smartphone" maps to MOBILE.
        switch (promotionType.toLowerCase()) {
            case "computer":
            case "pc":
                return PromotionTypeEnum.COMPUTER;
            case "mobile":
            case "smartphone":
                return PromotionTypeEnum.MOBILE;
            // An unrecognized value such as "tablet" silently widens to all terminal types instead
            // of producing an error.
            default:
                return PromotionTypeEnum.ALL_PROMOTION_TYPE;
        }
    }

    /**
     * 生成Bing OAuth授权URL
     * 
     * @param customerId 客户ID
     * @return 授权URL
     */
    @GetMapping(value = "/bing/authUrl")
    public Rsp<String> generateBingAuthUrl(@RequestParam String customerId) {
        log.info("生成Bing OAuth授权URL，customerId: {}", customerId);
        
        // Same blank guard as the search-log type: an empty customerId passes Spring's required
        // check but is rejected here.
        if (StringUtils.isBlank(customerId)) {
            return BaseRspUtils.createErrorRsp("customerId不能为空");
        }
        
        try {
            String authUrl = bingAppService.generateAuthUrl(customerId);
            
            // A blank URL from the service counts as a failure, and the error message points the
            // caller at the customer's configuration.
            if (StringUtils.isBlank(authUrl)) {
                return BaseRspUtils.createErrorRsp("生成授权URL失败，请检查customerId配置");
            }
            return BaseRspUtils.createSuccessRsp(authUrl);
        } catch (Exception e) {
            log.error("生成Bing OAuth授权URL异常", e);
            return BaseRspUtils.createErrorRsp("生成授权URL异常: " + e.getMessage());
        }
    }

    /**
     * 检查Bing OAuth授权状态
     * 
     * @param customerId 客户ID
     * @return 授权状态
     */
    @GetMapping(value = "/bing/status")
    public Rsp<String> checkBingAuthStatus(@RequestParam String customerId) {
        log.info("检查Bing OAuth授权状态，customerId: {}", customerId);
        
        if (StringUtils.isBlank(customerId)) {
            return BaseRspUtils.createErrorRsp("customerId不能为空");
        }
        
        // Authorization is judged only by whether a non-blank access token comes back. A blank
        // token is still a successful response whose data reads "未授权", while a thrown exception
        // yields an error envelope.
        try {
            String accessToken = bingAppService.getAccessToken(customerId);
            if (StringUtils.isNotBlank(accessToken)) {
                return BaseRspUtils.createSuccessRsp("已授权");
            } else {
                return BaseRspUtils.createSuccessRsp("未授权");
            }
        } catch (Exception e) {
            log.error("检查Bing OAuth授权状态异常", e);
            return BaseRspUtils.createErrorRsp("检查授权状态异常: " + e.getMessage());
        }
    }

    /**
     * 手动刷新Bing访问令牌
     * 
     * @param customerId 客户ID
     * @return 刷新结果
     */
    @PostMapping(value = "/bing/refresh")
    public Rsp<String> refreshBingToken(@RequestParam String customerId) {
        log.info("手动刷新Bing访问令牌，customerId: {}", customerId);
        
        if (StringUtils.isBlank(customerId)) {
            return BaseRspUtils.createErrorRsp("customerId不能为空");
        }
        
        // The refresh call's result is not used. Success is decided by reading the token back
        // afterwards and checking it is non-blank.
        try {
            // 调用刷新令牌方法
            bingAppService.doRefreshToken(customerId);
            
            // 验证刷新结果
            String accessToken = bingAppService.getAccessToken(customerId);
            if (StringUtils.isNotBlank(accessToken)) {
                return BaseRspUtils.createSuccessRsp("令牌刷新成功");
            } else {
                return BaseRspUtils.createErrorRsp("令牌刷新失败");
            }
        } catch (Exception e) {
            log.error("手动刷新Bing访问令牌异常", e);
            return BaseRspUtils.createErrorRsp("刷新令牌异常: " + e.getMessage());
        }
    }

    /**
     * 测试Bing API连接性
     * 
     * @param customerId 客户ID
     * @return 测试结果
     */
    @GetMapping(value = "/bing/test")
    public Rsp<Map<String, Object>> testBingConnection(@RequestParam String customerId) {
        log.info("测试Bing API连接性，customerId: {}", customerId);
        
        // Created before validation but unused on the blank-id path, which returns a plain error
        // envelope instead of the map.
        Map<String, Object> result = new HashMap<>();
        
        if (StringUtils.isBlank(customerId)) {
            return BaseRspUtils.createErrorRsp("customerId不能为空");
        }
        
        try {
            // 1. 检查配置
            result.put("configCheck", "开始检查配置...");

            // 2. 检查访问令牌
            String accessToken = bingAppService.getAccessToken(customerId);
            // The double negative is equivalent to isBlank. A missing token ends the test early
            // but still returns a success envelope, so the outcome must be read from the map's
            // "tokenCheck" entry.
            if (!StringUtils.isNotBlank(accessToken)) {
                result.put("tokenCheck", "访问令牌获取失败");
                return BaseRspUtils.createSuccessRsp(result);
            }
            // Only the token's length is reported, so the token value itself stays out of the
            // response.
            result.put("tokenCheck", "访问令牌获取成功，长度: " + accessToken.length());
            
            // 3. 测试REST API连接
            Date yesterday = DateTimeUtil.DateAdd(new Date(), 6, -1);
            
            // 测试search log查询
            RspList<RpSearchLog> searchResult = bingAppService.findRpSearchLog(yesterday, yesterday, PromotionTypeEnum.ALL_PROMOTION_TYPE, 1);
            // A failed search does not fail the endpoint; its description is recorded under
            // "apiTest" instead.
            if (searchResult.isSuccess()) {
                result.put("apiTest", "API调用成功，返回数据条数: " + searchResult.getCount());
            } else {
                result.put("apiTest", "API调用失败: " + searchResult.getRspDesc());
            }
            
            return BaseRspUtils.createSuccessRsp(result);
        } catch (Exception e) {
            log.error("测试Bing API连接性异常", e);
            result.put("error", "测试异常: " + e.getMessage());
            // Even an exception returns a success envelope. Callers must look for the "error" key
            // rather than the success flag to detect a failed test.
            return BaseRspUtils.createSuccessRsp(result);
        }
    }

    /**
     * 测试Bing REST API提交报告请求
     * 
     * @param customerId 客户ID
     * @param startDate 开始日期 (yyyy-MM-dd)
     * @param endDate 结束日期 (yyyy-MM-dd)
     * @param deviceFilter 设备过滤器
     * @return 测试结果
     */
    @GetMapping(value = "/bing/test-rest-submit")
    public Rsp<String> testBingRestSubmit(@RequestParam String customerId,
                                        @RequestParam String startDate,
                                        @RequestParam String endDate,
                                        @RequestParam(required = false) String deviceFilter) {
        log.info("测试Bing 提交报告请求，customerId: {}, startDate: {}, endDate: {}, deviceFilter: {}", 
                customerId, startDate, endDate, deviceFilter);
        
        if (StringUtils.isBlank(customerId)) {
            return BaseRspUtils.createErrorRsp("customerId不能为空");
        }
        
        try {
            // 解析日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date start = sdf.parse(startDate);
            Date end = sdf.parse(endDate);
            
            // 测试提交REST API报告请求
            String reportRequestId = bingAppService.testSubmitReportRequestWithRestApi(customerId, start, end, deviceFilter);
            
            // The returned report request id is the value to pass to the poll endpoint; a blank id
            // is treated as a failed submission.
            if (StringUtils.isNotBlank(reportRequestId)) {
                return BaseRspUtils.createSuccessRsp(reportRequestId);
            } else {
                return BaseRspUtils.createErrorRsp("提交报告请求失败");
            }
        } catch (Exception e) {
            log.error("测试Bing REST API提交报告请求异常", e);
            return BaseRspUtils.createErrorRsp("测试异常: " + e.getMessage());
        }
    }

    /**
     * 测试Bing REST API轮询报告状态
     * 
     * @param customerId 客户ID
     * @param reportRequestId 报告请求ID
     * @return 测试结果
     */
    @GetMapping(value = "/bing/test-rest-poll")
    public Rsp<Map<String, Object>> testBingRestPoll(@RequestParam String customerId,
                                                    @RequestParam String reportRequestId) {
        log.info("测试Bing 轮询报告状态，customerId: {}, reportRequestId: {}", 
                customerId, reportRequestId);
        
        // Both values are needed to identify the report, so either one blank rejects the request
        // with a single combined message.
        if (StringUtils.isBlank(customerId) || StringUtils.isBlank(reportRequestId)) {
            return BaseRspUtils.createErrorRsp("customerId和reportRequestId不能为空");
        }
        
        try {
            // 轮询报告状态
            BingReportUtils.ReportStatus status = bingAppService.testPollReportStatusWithRestApi(customerId, reportRequestId);
            
            Map<String, Object> result = new HashMap<>();
            // A null status means the poll itself failed. Otherwise the raw status, the download
            // URL and the three state flags are copied into the map so the caller can decide
            // whether to poll again or download.
            if (status != null) {
                result.put("status", status.getStatus());
                result.put("downloadUrl", status.getDownloadUrl());
                result.put("isSuccess", status.isSuccess());
                result.put("isPending", status.isPending());
                result.put("isError", status.isError());
                return BaseRspUtils.createSuccessRsp(result);
            } else {
                return BaseRspUtils.createErrorRsp("轮询报告状态失败");
            }
        } catch (Exception e) {
            log.error("测试Bing REST API轮询报告状态异常", e);
            return BaseRspUtils.createErrorRsp("测试异常: " + e.getMessage());
        }
    }
}
