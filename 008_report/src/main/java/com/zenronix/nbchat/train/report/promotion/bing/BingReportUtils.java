/*
 * Runs a Bing Ads search-query report job in three steps that the caller must put in order: submit
 * a request to get a report request id, poll with that id until the status says Success and
 * carries a download URL, then download that URL and parse it into rows of string fields. Submit
 * and poll build the same headers, run the response through the same JSON-extraction step, and
 * return null on any failure instead of throwing. Download fetches the bytes with up to three
 * attempts and then sends them to ZIP extraction, Excel parsing or CSV parsing. Every download
 * path ends in a non-null list of String arrays, which is empty on failure. No state is kept
 * between calls apart from the two endpoint fields.
 */
package com.zenronix.nbchat.train.report.promotion.bing;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ZipUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.nicc.dc.boot.starter.http.RestApiHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;

/**
 * Bing报告工具类
 * 用于处理Bing Ads的报告API调用
 */
public class BingReportUtils {
    private static final Logger log = LoggerFactory.getLogger(BingReportUtils.class);
    
    /**
     * Submit endpoint; the poll endpoint below takes the id that this call returns. Both fields
     * are package-visible and not final, so code in the same package can reassign them.
     */
    static String BING_REPORTING_API_URL = "https://reporting.api.bingads.microsoft.com/Reporting/v13/GenerateReport/Submit";
    static String BING_POLL_API_URL = "https://reporting.api.bingads.microsoft.com/Reporting/v13/GenerateReport/Poll";

    /**
     * 使用RestApiHelper提交报告请求
     */
    public static String submitReportRequestWithRestApi(RestApiHelper restApiHelper, String customerId, String customerAccountId, String developerToken, String accessToken, 
                                                        Date startDate, Date endDate, String deviceFilter) {
        // Every exception from building, sending or parsing is caught below and returned as null.
        // A null result therefore covers a non-numeric account id (Long.parseLong in the request
        // builder), an exception from the post call, and a response with no usable JSON object, so
        // callers must check for null before polling.
        try {
            log.info("【Bing工具】使用 RestApiHelper 提交报告请求，customerId: {}, customerAccountId: {}", customerId, customerAccountId);
            
            // 构建请求JSON
            JSONObject reportRequest = buildReportRequestJson(customerId, customerAccountId, startDate, endDate, deviceFilter);
            
            // The body nests the built request under a ReportRequest key rather than sending it as
            // the top-level object.
            JSONObject requestBody = new JSONObject();
            requestBody.put("ReportRequest", reportRequest);
            
            String requestJson = requestBody.toJSONString();
            
            log.debug("【Bing工具】请求体: {}", requestJson);
            
            // 构建请求头
            HttpHeaders headers = buildRequestHeaders(customerId, customerAccountId, developerToken, accessToken);
            
            // 使用RestApiHelper发送请求
            String responseBody = restApiHelper.post(BING_REPORTING_API_URL, requestJson, headers);
            
            log.info("【Bing工具】提交报告请求响应: {}", responseBody);
            
            // 处理可能包含其他文本的响应，提取出有效的JSON部分
            String jsonString = extractJsonFromResponse(responseBody);
            // The extractor returns null for a blank body, a body with no brace pair, or a braced
            // span that fails to parse.
            if (StringUtils.isBlank(jsonString)) {
                log.error("【Bing工具】无法从响应中提取有效的 JSON 字符串");
                return null;
            }
            
            JSONObject responseJson = JSON.parseObject(jsonString);
            // fastjson's getString returns null when the key is absent, so a response that holds
            // an error object instead of an id also makes this method return null.
            String reportRequestId = responseJson.getString("ReportRequestId");
            
            log.info("【Bing工具】成功提取报告请求ID: {}", reportRequestId);
            return reportRequestId;
            
        } catch (Exception e) {
            log.error("【Bing工具】提交报告请求异常", e);
            return null;
        }
    }
    
    /**
     * 使用RestApiHelper轮询报告状态
     */
    public static ReportStatus pollReportStatusWithRestApi(RestApiHelper restApiHelper, String customerId, String customerAccountId, 
                                                           String developerToken, String accessToken, String reportRequestId) {
        // Follows the same null-on-failure contract as the submit method. If the response has no
        // ReportRequestStatus object, getJSONObject returns null, the next dereference throws, and
        // the catch turns that into null too.
        try {
            log.info("【Bing工具】使用 RestApiHelper 轮询报告状态，reportRequestId: {}", reportRequestId);
            
            // 构建请求头
            HttpHeaders headers = buildRequestHeaders(customerId, customerAccountId, developerToken, accessToken);
            
            // Only the request id goes in the body; the customer and account context travel in the
            // headers from buildRequestHeaders.
            JSONObject requestBody = new JSONObject();
            requestBody.put("ReportRequestId", reportRequestId);
            
            String requestJson = requestBody.toJSONString();
            
            // 使用RestApiHelper发送请求
            String responseBody = restApiHelper.post(BING_POLL_API_URL, requestJson, headers);
            
            log.debug("【Bing工具】轮询报告状态响应: {}", responseBody);
            
            // 处理可能包含其他文本的响应，提取出有效的JSON部分
            String jsonString = extractJsonFromResponse(responseBody);
            if (StringUtils.isBlank(jsonString)) {
                log.error("【Bing工具】无法从轮询响应中提取有效的 JSON 字符串");
                return null;
            }
            
            JSONObject responseJson = JSON.parseObject(jsonString);
            JSONObject reportStatus = responseJson.getJSONObject("ReportRequestStatus");
            
            // The status is copied as a raw string and classified later by the ReportStatus
            // predicates. A value outside their lists counts as none of success, pending or error.
            ReportStatus status = new ReportStatus();
            status.setStatus(reportStatus.getString("Status"));
            status.setDownloadUrl(reportStatus.getString("ReportDownloadUrl"));
            
            log.info("【Bing工具】报告状态: {}, 下载URL: {}", status.getStatus(), status.getDownloadUrl());
            
            return status;
            
        } catch (Exception e) {
            log.error("【Bing工具】轮询报告状态异常", e);
            return null;
        }
    }

    
    /**
     * 从响应中提取 JSON 字符串
     * 处理可能包含其他文本的情况
     */
    private static String extractJsonFromResponse(String responseBody) {
        if (StringUtils.isBlank(responseBody)) {
            return null;
        }
        
        try {
            // 方法1：如果响应本身就是 JSON 格式，直接返回
            String trimmed = responseBody.trim();
            // Fast path: a trimmed body that starts with '{' and ends with '}' is returned without
            // a parse check. A malformed object here only fails later, in the caller's
            // parseObject, inside the caller's own catch.
            if (trimmed.startsWith("{") && trimmed.endsWith("}")) {
                log.debug("【Bing工具】响应是纯 JSON 格式");
                return trimmed;
            }
            
            // 方法2：尝试找到 JSON 对象的开始和结束
            int jsonStart = trimmed.indexOf("{");
            int jsonEnd = trimmed.lastIndexOf("}");
            
            // The span runs from the first '{' to the last '}', so text around it is dropped. For
            // 'OK {"a":1} end', jsonStart is 3 and jsonEnd is 9, and substring(3, 10) gives
            // '{"a":1}'. If several objects are present, everything between them is kept, and the
            // parse check decides whether that span is accepted.
            if (jsonStart >= 0 && jsonEnd > jsonStart) {
                String extractedJson = trimmed.substring(jsonStart, jsonEnd + 1);
                log.debug("【Bing工具】从响应中提取的 JSON: {}", extractedJson);
                
                // 验证提取的内容是否是有效的 JSON
                JSON.parseObject(extractedJson);
                // Getting here means the parse just above did not throw. Its result is discarded:
                // the check exists only so that an unparsable span falls into the catch and
                // returns null.
                return extractedJson;
            }
            
            // Reached when there is no '{' at all, or when the last '}' comes before the first
            // '{'.
            log.warn("【Bing工具】无法从响应中找到有效的 JSON 格式: {}", responseBody);
            return null;
            
        } catch (Exception e) {
            log.error("【Bing工具】提取 JSON 字符串时发生异常，响应内容: {}", responseBody, e);
            return null;
        }
    }
    
    /**
     * 构建报告请求JSON
     */
    private static JSONObject buildReportRequestJson(String customerId, String customerAccountId, 
                                                    Date startDate, Date endDate, String deviceFilter) {
        // A new formatter is created per call, so this static method shares no mutable
        // SimpleDateFormat between threads. The same yyyy-MM-dd pattern serves both the report
        // name and the date parts below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        
        JSONObject reportRequest = new JSONObject();
        reportRequest.put("Type", "SearchQueryPerformanceReportRequest");
        // The name uses the current date, not the requested range: yyyy-MM-dd is formatted and its
        // dashes are swapped for underscores, giving yyyy_MM_dd.
        reportRequest.put("ReportName", "SearchQueryPerformance_" + sdf.format(new Date()).replace("-", "_"));
        reportRequest.put("Format", "Csv");
        reportRequest.put("Aggregation", "Daily");
        // Report header and footer rows are excluded, but ExcludeColumnHeaders false keeps the
        // column-name row. The CSV parser below does no header handling, so that row comes back as
        // an ordinary first row.
        reportRequest.put("ReturnOnlyCompleteData", false);
        reportRequest.put("ExcludeReportHeader", true);
        reportRequest.put("ExcludeReportFooter", true);
        reportRequest.put("ExcludeColumnHeaders", false);
        
        // 构建时间范围
        JSONObject time = new JSONObject();
        JSONObject startDateObj = new JSONObject();
        // Each date is formatted and then split instead of read through Calendar fields, and both
        // use the JVM default time zone. Integer.parseInt drops leading zeros, so a formatted
        // month of '03' is sent as 3. The order of the two dates is passed through as given.
        String[] startParts = sdf.format(startDate).split("-");
        startDateObj.put("Year", Integer.parseInt(startParts[0]));
        startDateObj.put("Month", Integer.parseInt(startParts[1]));
        startDateObj.put("Day", Integer.parseInt(startParts[2]));
        
        JSONObject endDateObj = new JSONObject();
        String[] endParts = sdf.format(endDate).split("-");
        endDateObj.put("Year", Integer.parseInt(endParts[0]));
        endDateObj.put("Month", Integer.parseInt(endParts[1]));
        endDateObj.put("Day", Integer.parseInt(endParts[2]));
        
        time.put("CustomDateRangeStart", startDateObj);
        time.put("CustomDateRangeEnd", endDateObj);
        reportRequest.put("Time", time);
        
        // 构建范围
        if (StringUtils.isNotBlank(customerAccountId)) {
            // Scope is added only for a non-blank account id. A non-numeric id throws
            // NumberFormatException here, and the submit method's catch turns that into a null
            // result.
            JSONObject scope = new JSONObject();
            List<Long> accountIds = new ArrayList<>();
            accountIds.add(Long.parseLong(customerAccountId));
            scope.put("AccountIds", accountIds);
            reportRequest.put("Scope", scope);
        }
        
        // 构建列
        List<String> columns = Arrays.asList(
            "TimePeriod", "SearchQuery", "CampaignName", "AdGroupName", 
            "Keyword", "Impressions", "Clicks", "Spend", "Ctr", 
            "AverageCpc", "DeviceType", "DeliveredMatchType"
        );
        // Twelve columns are requested. Arrays.asList gives a fixed-size list, which fastjson
        // serializes as a JSON array.
        reportRequest.put("Columns", columns);
        
        // 构建过滤器
        if (StringUtils.isNotBlank(deviceFilter)) {
            // The device filter string goes in unchanged as the DeviceType value; a blank filter
            // means no Filter key is sent.
            JSONObject filter = new JSONObject();
            filter.put("DeviceType", deviceFilter);
            reportRequest.put("Filter", filter);
        }
        
        return reportRequest;
    }
    
    /**
     * 构建请求头
     */
    private static HttpHeaders buildRequestHeaders(String customerId, String customerAccountId, String developerToken, String accessToken) {
        // Submit and poll both send these same headers. The token is joined by string
        // concatenation, so a null access token becomes the literal text 'Bearer null'.
        HttpHeaders headers = new HttpHeaders();
        headers.set("Accept", "application/json");
        headers.set("Authorization", "Bearer " + accessToken);
        headers.set("Connection", "keep-alive");
        headers.set("Content-Type", "application/json");
        headers.set("CustomerAccountId", customerAccountId);
        headers.set("CustomerId", customerId);
        headers.set("DeveloperToken", developerToken);
        return headers;
    }
    
    /**
     * 下载CSV报告（支持ZIP压缩包和CSV文件）
     */
    public static List<String[]> downloadCsvReport(String downloadUrl) {
        // The list is created up front so that every exit, including the catch, returns a non-null
        // list. Callers get an empty list for an empty download or for any failure, never null.
        List<String[]> reportData = new ArrayList<>();
        
        try {
            log.info("【Bing工具】开始下载报告，URL: {}", downloadUrl);
            
            // 使用 Hutool 下载二进制数据
            byte[] fileData = downloadBinaryFileWithHutool(downloadUrl);
            
            log.info("【Bing工具】报告下载完成，数据大小: {} bytes", fileData != null ? fileData.length : 0);
            
            // 检查是否为空数据
            if (fileData == null || fileData.length == 0) {
                log.warn("【Bing工具】下载的报告数据为空");
                return reportData;
            }
            
            // 检测文件类型：ZIP 和 CSV
            if (isZipFile(downloadUrl, fileData)) {
                log.info("【Bing工具】检测到压缩包，开始解压");
                reportData = extractAndParseZipFile(fileData);
            } else {
                // The Excel check on this branch looks only at the URL text. The ZIP check above
                // also looks at the first two bytes.
                log.info("【Bing工具】检测到非压缩文件，直接解析");
                
                // 检查是否为 Excel 文件
                if (isExcelFile(downloadUrl)) {
                    // Excel 文件解析
                    reportData = parseExcelContent(fileData);
                } else {
                    // CSV 文件解析
                    String fileContent = new String(fileData, "UTF-8");
                    // The bytes are decoded as UTF-8 with no handling of a byte-order mark, so a
                    // leading BOM stays in the first field of the first row.
                    reportData = parseCsvContent(fileContent);
                }
            }
            
            log.info("【Bing工具】报告解析完成，共{}行数据", reportData.size());
            
        } catch (Exception e) {
            log.error("【Bing工具】下载报告失败", e);
        }
        
        return reportData;
    }
    
    /**
     * 使用 Hutool HttpRequest 下载二进制文件（带重试机制）
     */
    private static byte[] downloadBinaryFileWithHutool(String downloadUrl) {
        // Allows up to three attempts with a fixed two-second pause between them. In the worst
        // case, giving up takes three 60-second timeouts plus two 2-second sleeps, about 184
        // seconds.
        final int MAX_RETRY_COUNT = 3; // 最大重试次数
        final long RETRY_DELAY_MS = 2000; // 重试延迟（毫秒）
        
        for (int attemptCount = 1; attemptCount <= MAX_RETRY_COUNT; attemptCount++) {
            try {
                log.info("【Bing工具】开始使用 Hutool HttpRequest 下载二进制文件（第{}次尝试/共{}次）: {}", attemptCount, MAX_RETRY_COUNT, downloadUrl);
                
                // Each attempt builds a fresh GET request with a 60-second timeout.
                HttpResponse response = HttpRequest.get(downloadUrl)
                        .header("Accept", "*/*")
                        .timeout(60000) // 60秒超时
                        .execute();
                
                if (response.isOk()) {
                    byte[] data = response.bodyBytes();
                    
                    // A 2xx status with an empty body is handled like a failed status: the method
                    // sleeps and retries, and returns null after the last attempt.
                    if (data != null && data.length > 0) {
                        log.info("【Bing工具】Hutool HttpRequest 下载完成，状态码: {}, 数据大小: {} bytes", response.getStatus(), data.length);
                        
                        // 记录文件头信息
                        if (data.length >= 10) {
                            // The first ten bytes are logged in hex so the file type can be seen
                            // in the logs. The data.length >= 10 guard already makes the Math.min
                            // bound always 10.
                            StringBuilder hexStr = new StringBuilder();
                            for (int i = 0; i < Math.min(10, data.length); i++) {
                                hexStr.append(String.format("%02X ", data[i] & 0xFF));
                            }
                            log.info("【Bing工具】文件头字节: {}", hexStr.toString());
                        }
                        
                        return data;
                    } else {
                        log.error("【Bing工具】Hutool HttpRequest 响应体为空");
                        if (attemptCount < MAX_RETRY_COUNT) {
                            log.info("【Bing工具】响应体为空，将在{}ms后进行第{}次重试", RETRY_DELAY_MS, attemptCount + 1);
                            Thread.sleep(RETRY_DELAY_MS);
                            continue;
                        }
                        return null;
                    }
                } else {
                    // Every non-2xx status is retried in the same way; 403 differs only in being
                    // logged at warn level instead of error. After the last attempt, both branches
                    // fall through to return null.
                    int statusCode = response.getStatus();
                    String responseBody = response.body();
                    
                    // 特殊处理 403 权限错误
                    if (statusCode == 403) {
                        if (attemptCount < MAX_RETRY_COUNT) {
                            log.warn("【Bing工具】Hutool HttpRequest 下载失败（认证失败），状态码: {}, 响应: {}, 将在{}ms后进行第{}次重试", statusCode, responseBody, RETRY_DELAY_MS, attemptCount + 1);
                            Thread.sleep(RETRY_DELAY_MS);
                            continue;
                        } else {
                            log.warn("【Bing工具】Hutool HttpRequest 下载失败（认证失败），已达到最大重试次数: {}，状态码: {}, 响应: {}", MAX_RETRY_COUNT, statusCode, responseBody);
                        }
                    } else {
                        // 其他错误情况
                        if (attemptCount < MAX_RETRY_COUNT) {
                            log.error("【Bing工具】Hutool HttpRequest 下载失败，状态码: {}, 响应: {}, 将在{}ms后进行第{}次重试", statusCode, responseBody, RETRY_DELAY_MS, attemptCount + 1);
                            Thread.sleep(RETRY_DELAY_MS);
                            continue;
                        } else {
                            log.error("【Bing工具】Hutool HttpRequest 下载失败，已达到最大重试次数: {}，状态码: {}, 响应: {}", MAX_RETRY_COUNT, statusCode, responseBody);
                        }
                    }
                    return null;
                }
                
            } catch (InterruptedException ie) {
                // An interrupt during a retry sleep ends the loop at once. The interrupt flag is
                // restored so that code further up the call chain can still see it.
                log.warn("【Bing工具】下载重试被中断");
                Thread.currentThread().interrupt();
                return null;
            } catch (Exception e) {
                // Exceptions from the request, such as timeouts or connection errors, also use up
                // an attempt. On the last attempt the loop exits and the method returns null.
                if (attemptCount < MAX_RETRY_COUNT) {
                    log.error("【Bing工具】Hutool HttpRequest 下载异常（第{}次尝试）: {}，将在{}ms后进行第{}次重试", attemptCount, e.getMessage(), RETRY_DELAY_MS, attemptCount + 1);
                    try {
                        Thread.sleep(RETRY_DELAY_MS);
                    } catch (InterruptedException ie) {
                        log.warn("【Bing工具】重试等待被中断");
                        Thread.currentThread().interrupt();
                        return null;
                    }
                } else {
                    log.error("【Bing工具】Hutool HttpRequest 下载异常，已达到最大重试次数: {}: {}", MAX_RETRY_COUNT, e.getMessage(), e);
                }
            }
        }
        
        return null; // 所有重试都失败了
    }
    

    
    /**
     * 检查是否为ZIP文件
     */
    private static boolean isZipFile(String downloadUrl, byte[] fileData) {
        log.info("【Bing工具】检测文件类型，URL: {}, 数据大小: {} bytes", downloadUrl, fileData != null ? fileData.length : 0);
        
        // 方法1：检查URL
        boolean urlIndicatesZip = downloadUrl != null && downloadUrl.toLowerCase().contains(".zip");
        log.info("【Bing工具】URL 指示 ZIP: {}", urlIndicatesZip);
        
        // 方法2：检查文件头（ZIP文件头：0x504B0304）
        boolean headerIndicatesZip = false;
        // Only the first two bytes, 'PK', are compared, not the full four-byte local-header
        // signature. Any data starting with those two bytes counts as ZIP.
        if (fileData != null && fileData.length >= 2) {
            byte first = fileData[0];
            byte second = fileData[1];
            headerIndicatesZip = first == 0x50 && second == 0x4B; // PK
            log.info("【Bing工具】文件头检测: 第一字节=0x{}, 第二字节=0x{}, 是否ZIP: {}", 
                String.format("%02X", first & 0xFF), String.format("%02X", second & 0xFF), headerIndicatesZip);
        } else {
            log.warn("【Bing工具】文件数据不足，无法检测文件头");
        }
        
        // Either signal is enough, so a URL containing '.zip' anywhere, even in a query parameter,
        // picks the ZIP path. extractAndParseZipFile then checks the header again and falls back
        // to plain parsing if it is missing.
        boolean isZip = urlIndicatesZip || headerIndicatesZip;
        log.info("【Bing工具】最终判断是否为 ZIP 文件: {}", isZip);
        
        return isZip;
    }
    
    /**
     * 使用 Hutool 解压ZIP文件并解析CSV数据
     */
    private static List<String[]> extractAndParseZipFile(byte[] zipData) {
        List<String[]> allData = new ArrayList<>();
        
        log.info("【Bing工具】开始使用 Hutool 解压 ZIP 文件，数据大小: {} bytes", zipData.length);
        
        // 22 bytes is the size of a ZIP end-of-central-directory record, the smallest a valid
        // archive can be. Shorter data goes to plain-text parsing.
        if (zipData == null || zipData.length < 22) {
            log.error("【Bing工具】ZIP 数据无效，大小不足");
            return tryParseAsPlainFile(zipData);
        }
        
        // 检查ZIP文件头
        if (zipData[0] != 0x50 || zipData[1] != 0x4B) {
            // This second header check matters when only the URL picked the ZIP path.
            log.warn("【Bing工具】数据不是有效的 ZIP 格式，尝试作为普通文件解析");
            return tryParseAsPlainFile(zipData);
        }
        
        try {
            log.info("【Bing工具】使用 Hutool 方式解压 ZIP 文件");
            
            // 创建临时文件来存储ZIP数据
            File tempZipFile = File.createTempFile("bing_report_", ".zip");
            // createTempFile reserves a unique name as a file. Deleting that file and calling
            // mkdirs turns the name into the extraction directory.
            File tempExtractDir = File.createTempFile("bing_extract_", "");
            tempExtractDir.delete();
            tempExtractDir.mkdirs();
            
            // The inner finally removes both temp paths whether extraction succeeds or fails. An
            // exception from writing, unzipping or listing then reaches the outer catch, which
            // parses the raw bytes as a plain file instead.
            try {
                // 将ZIP数据写入临时文件
                FileUtil.writeBytes(zipData, tempZipFile);
                log.info("【Bing工具】写入临时 ZIP 文件: {}", tempZipFile.getAbsolutePath());
                
                // 使用 Hutool 解压
                ZipUtil.unzip(tempZipFile, tempExtractDir);
                log.info("【Bing工具】解压到临时目录: {}", tempExtractDir.getAbsolutePath());
                
                // 遍历解压后的文件
                File[] extractedFiles = tempExtractDir.listFiles();
                // listFiles returns null when the directory cannot be read. Only top-level entries
                // are visited, so files inside subdirectories of the archive are skipped along
                // with the directories.
                if (extractedFiles != null) {
                    int fileCount = 0;
                    for (File extractedFile : extractedFiles) {
                        if (extractedFile.isDirectory()) {
                            log.info("【Bing工具】跳过目录: {}", extractedFile.getName());
                            continue;
                        }
                        
                        fileCount++;
                        String fileName = extractedFile.getName();
                        log.info("【Bing工具】处理解压文件 #{}: {}, 大小: {} bytes", fileCount, fileName, extractedFile.length());
                        
                        // 读取文件内容
                        byte[] fileData = FileUtil.readBytes(extractedFile);
                        log.info("【Bing工具】文件 {} 读取完成: {} bytes", fileName, fileData.length);
                        
                        // Each file's type is chosen by its name: Excel names first, then .csv or
                        // .txt, and anything else is skipped. A parse failure skips only that
                        // file. Rows from all accepted files are appended in listFiles order,
                        // which java.io.File does not guarantee to be sorted.
                        try {
                            List<String[]> fileDataParsed;
                            
                            // 根据文件类型选择解析方式
                            if (isExcelFile(fileName)) {
                                log.info("【Bing工具】解析 Excel 文件: {}", fileName);
                                fileDataParsed = parseExcelContent(fileData);
                            } else if (isCsvFile(fileName)) {
                                log.info("【Bing工具】解析 CSV 文件: {}", fileName);
                                String csvContent = new String(fileData, "UTF-8");
                                fileDataParsed = parseCsvContent(csvContent);
                            } else {
                                log.warn("【Bing工具】跳过不支持的文件类型: {}", fileName);
                                continue;
                            }
                            
                            // 添加到总数据中
                            allData.addAll(fileDataParsed);
                            log.info("【Bing工具】文件 {} 解析完成，数据行数: {}", fileName, fileDataParsed.size());
                            
                        } catch (Exception parseEx) {
                            log.error("【Bing工具】解析文件 {} 失败，跳过该文件", fileName, parseEx);
                            continue;
                        }
                    }
                    
                    log.info("【Bing工具】Hutool ZIP 解压完成，共处理 {} 个文件，总数据行数: {}", fileCount, allData.size());
                } else {
                    log.warn("【Bing工具】解压目录为空或无法读取");
                }
                
            } finally {
                // 清理临时文件
                try {
                    // Cleanup failures are logged and swallowed, so they never replace the parsed
                    // result or the exception that ends extraction.
                    if (tempZipFile.exists()) {
                        tempZipFile.delete();
                        log.debug("【Bing工具】删除临时 ZIP 文件: {}", tempZipFile.getAbsolutePath());
                    }
                    if (tempExtractDir.exists()) {
                        FileUtil.del(tempExtractDir);
                        log.debug("【Bing工具】删除临时解压目录: {}", tempExtractDir.getAbsolutePath());
                    }
                } catch (Exception cleanupEx) {
                    log.warn("【Bing工具】清理临时文件失败", cleanupEx);
                }
            }

        } catch (Exception e) {
            log.error("【Bing工具】Hutool 解压 ZIP 文件失败: {}", e.getMessage(), e);
            log.info("【Bing工具】ZIP 解压失败，尝试作为普通文件解析");
            return tryParseAsPlainFile(zipData);
        }
        
        // Reached only when extraction ran. An archive whose files were all skipped or failed
        // yields an empty list.
        return allData;
    }
    
    /**
     * 尝试作为普通文件解析数据
     */
    private static List<String[]> tryParseAsPlainFile(byte[] fileData) {
        if (fileData == null || fileData.length == 0) {
            log.warn("【Bing工具】文件数据为空，无法解析");
            return new ArrayList<>();
        }
        
        try {
            // 尝试作为CSV文件解析
            log.info("【Bing工具】尝试作为普通文件解析，数据大小: {} bytes", fileData.length);
            // The String constructor replaces invalid UTF-8 bytes with replacement characters
            // instead of throwing, so arbitrary binary data still becomes text here.
            String content = new String(fileData, "UTF-8");
            
            // 检查是否包含CSV特征
            if (content.contains(",") || content.contains("\n") || content.contains("\r")) {
                log.info("【Bing工具】检测到 CSV 特征，作为 CSV 解析");
                return parseCsvContent(content);
            } else {
                log.warn("【Bing工具】无法识别文件格式，返回空数据");
                return new ArrayList<>();
            }
            
        } catch (Exception e) {
            log.error("【Bing工具】作为普通文件解析也失败", e);
            return new ArrayList<>();
        }
    }
    
    /**
     * 检查是否为CSV文件
     */
    private static boolean isCsvFile(String fileName) {
        // Names ending in .txt are parsed as CSV too. The blank check keeps toLowerCase from
        // running on null.
        if (StringUtils.isBlank(fileName)) {
            return false;
        }
        
        String lowerName = fileName.toLowerCase();
        return lowerName.endsWith(".csv") || lowerName.endsWith(".txt");
    }
    
    /**
     * 检查是否为 Excel 文件
     */
    private static boolean isExcelFile(String downloadUrl) {
        // Called with either a download URL or an extracted file name. It is a substring test, not
        // a suffix test: '.xlsx' also matches through '.xls', and any text containing 'excel'
        // anywhere counts.
        if (StringUtils.isBlank(downloadUrl)) {
            return false;
        }
        
        String lowerUrl = downloadUrl.toLowerCase();
        return lowerUrl.contains(".xlsx") || lowerUrl.contains(".xls") || lowerUrl.contains("excel");
    }
    
    /**
     * 使用 EasyExcel 解析 Excel 内容
     */
    private static List<String[]> parseExcelContent(byte[] fileData) {
        List<String[]> excelData = new ArrayList<>();
        
        try {
            // sheet() with no arguments reads the first sheet. With EasyExcel's default of one
            // header row, that row is not passed to invoke, unlike the CSV path, which returns the
            // header line as its first row.
            log.info("【Bing工具】开始使用 EasyExcel 解析 Excel 内容");
            
            // 将字节数组转换为输入流
            ByteArrayInputStream inputStream = new ByteArrayInputStream(fileData);
            
            // 使用 EasyExcel 读取数据
            EasyExcel.read(inputStream, new AnalysisEventListener<Map<Integer, String>>() {
                // EasyExcel calls this once per data row, with a map from column index to cell
                // text. Indices missing up to the highest key become empty strings: keys {0, 2}
                // give a three-element row with '' in the middle. An empty map gives maxIndex -1
                // and an empty array.
                @Override
                public void invoke(Map<Integer, String> data, AnalysisContext context) {
                    // 将 Map 转换为 String[] 数组
                    List<String> rowData = new ArrayList<>();
                    
                    // 按索引顺序添加数据
                    int maxIndex = data.keySet().stream().mapToInt(Integer::intValue).max().orElse(-1);
                    for (int i = 0; i <= maxIndex; i++) {
                        rowData.add(data.getOrDefault(i, ""));
                    }
                    
                    excelData.add(rowData.toArray(new String[0]));
                }
                
                @Override
                public void doAfterAllAnalysed(AnalysisContext context) {
                    log.info("【Bing工具】EasyExcel 解析完成，共{}行数据", excelData.size());
                }
            }).sheet().doRead();
            
        } catch (Exception e) {
            // On failure, any rows the listener had already collected are discarded. The whole
            // input is decoded as UTF-8 and handed to the CSV parser instead.
            log.error("【Bing工具】EasyExcel 解析 Excel 内容失败", e);
            
            // 如果 EasyExcel 解析失败，尝试作为 CSV 解析
            log.info("【Bing工具】尝试将内容作为 CSV 解析");
            return parseCsvContent(fileData != null ? new String(fileData, StandardCharsets.UTF_8) : "");
        }
        
        return excelData;
    }
    
    /**
     * 解析CSV内容
     */
    private static List<String[]> parseCsvContent(String csvContent) {
        List<String[]> csvData = new ArrayList<>();
        
        // Splitting on \r?\n handles both LF and CRLF endings, and blank or whitespace-only lines
        // are dropped. A null argument throws inside the try, so the method returns an empty list.
        try {
            log.info("【Bing工具】开始解析 CSV 内容");
            
            // 按行分割
            String[] lines = csvContent.split("\\r?\\n");
            
            for (String line : lines) {
                if (StringUtils.isNotBlank(line)) {
                    // 简单的CSV解析（可以使用OpenCSV库进行更复杂的解析）
                    String[] fields = parseCsvLine(line);
                    csvData.add(fields);
                }
            }
            
            log.info("【Bing工具】CSV 解析完成，共{}行数据", csvData.size());
            
        } catch (Exception e) {
            log.error("【Bing工具】解析 CSV 内容失败", e);
        }
        
        return csvData;
    }
    
    /**
     * 解析CSV行
     */
    private static String[] parseCsvLine(String line) {
        List<String> fields = new ArrayList<>();
        StringBuilder currentField = new StringBuilder();
        // Each double quote flips the in-quotes state and is itself dropped, so commas inside
        // quotes stay in the field: a,"b,c",d gives the three fields a, b,c and d. A doubled quote
        // flips the state twice and adds no character.
        boolean inQuotes = false;
        
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            
            if (c == '"') {
                inQuotes = !inQuotes;
            } else if (c == ',' && !inQuotes) {
                // Fields are trimmed at each split, so spaces at a field's edges vanish even when
                // they were inside quotes.
                fields.add(currentField.toString().trim());
                currentField.setLength(0);
            } else {
                currentField.append(c);
            }
        }
        
        // The last field is added after the loop, so a line ending in a comma yields a trailing
        // empty field. Outside quotes, n commas always give n+1 fields.
        fields.add(currentField.toString().trim());
        return fields.toArray(new String[0]);
    }
    
    /**
     * 报告状态类
     */
    public static class ReportStatus {
        /**
         * Holds the raw status text and download URL from one poll response. The predicates below
         * compare case-insensitively, and a null status makes all three of them false.
         */
        private String status;
        private String downloadUrl;
        
        public String getStatus() {
            return status;
        }
        
        public void setStatus(String status) {
            this.status = status;
        }
        
        public String getDownloadUrl() {
            return downloadUrl;
        }
        
        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
        
        public boolean isSuccess() {
            return "Success".equalsIgnoreCase(status);
        }
        
        /**
         * Both Pending and InProgress count as still running. A status in none of the three lists
         * leaves all predicates false, so a polling loop that waits only on isPending would stop
         * on it.
         */
        public boolean isPending() {
            return "Pending".equalsIgnoreCase(status) || "InProgress".equalsIgnoreCase(status);
        }
        
        public boolean isError() {
            return "Error".equalsIgnoreCase(status) || "Failed".equalsIgnoreCase(status);
        }
    }
}
