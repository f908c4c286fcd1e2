/*
 * All state lives in Redis under the KEY prefix: codes for ten minutes, access tokens for an hour,
 * refresh tokens for ninety days and report requests for a day. The calls run in order: authorize,
 * token, Submit, Poll, then the download URL that Poll gives. A code or refresh token is deleted
 * when used, so each works once. Submit stores the request together with the CustomerId header, so
 * the download can rebuild the rows from the stored request alone.
 */
package com.zenronix.nbchat.standins.outside;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;
import org.springframework.web.util.UriComponentsBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for Microsoft Advertising (Bing Ads) as the train report's BingAppService / BingReportUtils
 * call it: the Microsoft identity platform's OAuth 2.0 endpoints ({@code /bing/oauth2/v2.0/authorize}
 * sends the browser straight back to redirect_uri with a code and the state; {@code /bing/oauth2/v2.0/token}
 * swaps an authorization code or refresh token for tokens) and the Reporting v13 REST API
 * ({@code /bing/Reporting/v13/GenerateReport/Submit} and {@code /Poll}, bearer token and DeveloperToken
 * required). A SearchQueryPerformanceReportRequest is ready at once: its download URL
 * ({@code /bing/reports/{id}.zip}) gives a ZIP holding the CSV of the 12 requested columns, the rows of
 * {@link SearchQueryReport} for the customer, dates and device. Codes, tokens and reports are kept in Redis.
 */
@RestController
@RequestMapping("/bing")
public class BingStandIn {

    private static final String KEY = "nbchat-standins:bing:";
    private static final long ACCESS_SECONDS = 3600;

    private final StringRedisTemplate redis;

    public BingStandIn(StringRedisTemplate redis) {
        this.redis = redis;
    }

    /** Consent is taken as given: back to redirect_uri with a fresh code and the state. */
    @GetMapping("/oauth2/v2.0/authorize")
    public ResponseEntity<Object> authorize(@RequestParam(name = "client_id", required = false) String clientId,
                                            @RequestParam(name = "response_type", required = false) String responseType,
                                            @RequestParam(name = "redirect_uri", required = false) String redirectUri,
                                            @RequestParam(required = false) String state) {
        if (StringUtils.isAnyBlank(clientId, redirectUri) || !"code".equals(responseType)) {
            return ResponseEntity.badRequest().body(error("invalid_request", "client_id, redirect_uri and response_type=code are required."));
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        JSONObject grant = new JSONObject(true);
        grant.put("clientId", clientId);
        grant.put("redirectUri", redirectUri);
        redis.opsForValue().set(KEY + "code:" + code, grant.toJSONString(), 10, TimeUnit.MINUTES);
        UriComponentsBuilder target = UriComponentsBuilder.fromUriString(redirectUri).queryParam("code", code);
        if (state != null) {
            target.queryParam("state", state);
        }
        return ResponseEntity.status(HttpStatus.FOUND).header(HttpHeaders.LOCATION, target.encode().build().toUriString()).build();
    }

    @PostMapping(value = "/oauth2/v2.0/token")
    public ResponseEntity<Object> token(@RequestParam(name = "grant_type", required = false) String grantType,
                                        @RequestParam(name = "client_id", required = false) String clientId,
                                        @RequestParam(name = "client_secret", required = false) String clientSecret,
                                        @RequestParam(required = false) String code,
                                        @RequestParam(name = "refresh_token", required = false) String refreshToken,
                                        @RequestParam(name = "redirect_uri", required = false) String redirectUri,
                                        @RequestParam(required = false) String scope) {
        // The client secret only has to be non-blank, whereas the Microsoft identity platform
        // checks it against the app registration.
        if (StringUtils.isAnyBlank(clientId, clientSecret)) {
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).body(error("invalid_client", "AADSTS7000215: Invalid client secret provided."));
        }
        String stored;
        if ("authorization_code".equals(grantType)) {
            stored = StringUtils.isBlank(code) ? null : redis.opsForValue().get(KEY + "code:" + code);
            if (stored == null || !clientId.equals(JSON.parseObject(stored).getString("clientId"))
                    || !StringUtils.equals(redirectUri, JSON.parseObject(stored).getString("redirectUri"))) {
                return ResponseEntity.badRequest().body(error("invalid_grant", "AADSTS70000: The provided authorization code is invalid or has expired."));
            }
            redis.delete(KEY + "code:" + code);
        } else if ("refresh_token".equals(grantType)) {
            stored = StringUtils.isBlank(refreshToken) ? null : redis.opsForValue().get(KEY + "refresh:" + refreshToken);
            if (stored == null || !clientId.equals(JSON.parseObject(stored).getString("clientId"))) {
                return ResponseEntity.badRequest().body(error("invalid_grant", "AADSTS70000: The provided refresh token is invalid or has expired."));
            }
            redis.delete(KEY + "refresh:" + refreshToken);
        } else {
            return ResponseEntity.badRequest().body(error("unsupported_grant_type", "AADSTS70003: The app requested an unsupported grant type."));
        }
        JSONObject grant = new JSONObject(true);
        grant.put("clientId", clientId);
        String accessToken = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        String newRefreshToken = UUID.randomUUID().toString().replace("-", "");
        redis.opsForValue().set(KEY + "access:" + accessToken, grant.toJSONString(), ACCESS_SECONDS, TimeUnit.SECONDS);
        redis.opsForValue().set(KEY + "refresh:" + newRefreshToken, grant.toJSONString(), 90, TimeUnit.DAYS);
        JSONObject body = new JSONObject(true);
        body.put("token_type", "Bearer");
        body.put("scope", StringUtils.defaultString(scope));
        body.put("expires_in", ACCESS_SECONDS);
        body.put("ext_expires_in", ACCESS_SECONDS);
        body.put("access_token", accessToken);
        body.put("refresh_token", newRefreshToken);
        return ResponseEntity.ok(body);
    }

    @PostMapping("/Reporting/v13/GenerateReport/Submit")
    public ResponseEntity<Object> submit(@RequestHeader HttpHeaders headers, @RequestBody String text) {
        ResponseEntity<Object> denied = check(headers);
        if (denied != null) {
            return denied;
        }
        JSONObject request = JSON.parseObject(text).getJSONObject("ReportRequest");
        if (request == null || !"SearchQueryPerformanceReportRequest".equals(request.getString("Type"))
                || request.getJSONObject("Time") == null || request.getJSONArray("Columns") == null) {
            return ResponseEntity.badRequest().body(operationError(100, "InvalidReportRequest", "ReportRequest with Type, Time and Columns is required."));
        }
        String reportRequestId = String.valueOf(System.currentTimeMillis()) + (int) (Math.random() * 1000);
        request.put("CustomerId", headers.getFirst("CustomerId"));
        redis.opsForValue().set(KEY + "report:" + reportRequestId, request.toJSONString(), 1, TimeUnit.DAYS);
        JSONObject body = new JSONObject(true);
        body.put("ReportRequestId", reportRequestId);
        return ResponseEntity.ok(body);
    }

    @PostMapping("/Reporting/v13/GenerateReport/Poll")
    public ResponseEntity<Object> poll(@RequestHeader HttpHeaders headers, @RequestBody String text) {
        ResponseEntity<Object> denied = check(headers);
        if (denied != null) {
            return denied;
        }
        String reportRequestId = JSON.parseObject(text).getString("ReportRequestId");
        if (StringUtils.isBlank(reportRequestId) || !Boolean.TRUE.equals(redis.hasKey(KEY + "report:" + reportRequestId))) {
            return ResponseEntity.badRequest().body(operationError(2100, "InvalidReportRequestId", "The report request ID is not valid."));
        }
        JSONObject status = new JSONObject(true);
        status.put("ReportDownloadUrl", ServletUriComponentsBuilder.fromCurrentContextPath()
                .path("/bing/reports/{id}.zip").buildAndExpand(reportRequestId).toUriString());
        status.put("Status", "Success");
        JSONObject body = new JSONObject(true);
        body.put("ReportRequestStatus", status);
        return ResponseEntity.ok(body);
    }

    /** The report: a ZIP holding one CSV with the column header row and the data rows. */
    @GetMapping("/reports/{id}.zip")
    public ResponseEntity<byte[]> download(@PathVariable String id) throws IOException {
        String stored = redis.opsForValue().get(KEY + "report:" + id);
        if (stored == null) {
            return ResponseEntity.notFound().build();
        }
        JSONObject request = JSON.parseObject(stored);
        JSONObject time = request.getJSONObject("Time");
        LocalDate start = date(time.getJSONObject("CustomDateRangeStart"));
        LocalDate end = date(time.getJSONObject("CustomDateRangeEnd"));
        JSONObject filter = request.getJSONObject("Filter");
        String device = filter == null ? null : filter.getString("DeviceType");
        List<String> devices = StringUtils.isBlank(device) ? List.of("Computer", "Smartphone") : List.of(device);
        List<String> columns = request.getJSONArray("Columns").toJavaList(String.class);
        StringBuilder csv = new StringBuilder();
        // Only the column header row is written. A real Microsoft Advertising report file also
        // carries report header and footer rows unless the request excludes them, and
        // ExcludeReportHeader and ExcludeReportFooter are not read here.
        csv.append(String.join(",", quoted(columns))).append("\r\n");
        for (SearchQueryReport.Row row : SearchQueryReport.rows(request.getString("CustomerId"), start, end, devices)) {
            StringBuilder line = new StringBuilder();
            for (String column : columns) {
                if (line.length() > 0) {
                    line.append(',');
                }
                line.append('"').append(cell(column, row)).append('"');
            }
            csv.append(line).append("\r\n");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(id + ".csv"));
            zip.write(csv.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return ResponseEntity.ok().contentType(MediaType.parseMediaType("application/x-zip-compressed")).body(out.toByteArray());
    }

    private static String cell(String column, SearchQueryReport.Row row) {
        switch (column) {
            case "TimePeriod": return row.date.toString();
            case "SearchQuery": return row.term;
            case "CampaignName": return row.campaign;
            case "AdGroupName": return row.adGroup;
            case "Keyword": return row.keyword;
            case "Impressions": return String.valueOf(row.impressions);
            case "Clicks": return String.valueOf(row.clicks);
            case "Spend": return row.cost.toPlainString();
            case "Ctr": return row.ctr().movePointRight(2).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString() + "%";
            case "AverageCpc": return row.cpc().toPlainString();
            case "DeviceType": return row.device;
            case "DeliveredMatchType": return "精确".equals(row.match) ? "Exact" : "短语".equals(row.match) ? "Phrase" : "Broad";
            // A column this stub does not know gives an empty cell, whereas the real Submit
            // rejects columns that the report type does not have.
            default: return "";
        }
    }

    private static List<String> quoted(List<String> columns) {
        return columns.stream().map(c -> "\"" + c + "\"").collect(java.util.stream.Collectors.toList());
    }

    private static LocalDate date(JSONObject date) {
        return LocalDate.of(date.getIntValue("Year"), date.getIntValue("Month"), date.getIntValue("Day"));
    }

    /** null when the bearer token is live and the developer token and customer are given. */
    private ResponseEntity<Object> check(HttpHeaders headers) {
        String authorization = headers.getFirst(HttpHeaders.AUTHORIZATION);
        String accessToken = authorization == null ? null : StringUtils.removeStart(authorization, "Bearer ");
        if (StringUtils.isBlank(accessToken) || !Boolean.TRUE.equals(redis.hasKey(KEY + "access:" + accessToken))) {
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).body(operationError(109, "AuthenticationTokenExpired", "The OAuth access token is not valid or has expired."));
        }
        // DeveloperToken and CustomerId only have to be non-blank. The real service checks the
        // developer token and the customer's access for the signed-in user, and neither is checked
        // here.
        if (StringUtils.isAnyBlank(headers.getFirst("DeveloperToken"), headers.getFirst("CustomerId"))) {
            return ResponseEntity.badRequest().body(operationError(105, "InvalidCredentials", "DeveloperToken and CustomerId are required."));
        }
        return null;
    }

    private static JSONObject error(String error, String description) {
        JSONObject body = new JSONObject(true);
        body.put("error", error);
        body.put("error_description", description);
        return body;
    }

    private static JSONObject operationError(int code, String errorCode, String message) {
        JSONObject error = new JSONObject(true);
        error.put("Code", code);
        error.put("ErrorCode", errorCode);
        error.put("Message", message);
        JSONObject body = new JSONObject(true);
        body.put("OperationErrors", List.of(error));
        body.put("TrackingId", UUID.randomUUID().toString());
        return body;
    }
}
