/*
 * Answers the SMS providers' send calls without delivering anything. Each accepted message is kept
 * only in memory and is lost on restart. The read-back endpoint for tests is one that neither real
 * provider offers.
 */
package com.zenronix.nbchat.standins.outside;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.apache.commons.lang3.StringUtils;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the SMS providers of the user service: Aliyun SMS (Dysms API 2017-05-25, reached by
 * aliyun-java-sdk-core as {@code POST http://<endpoint-override>/?Action=SendSms&...} with every
 * parameter in the query, so the endpoint setting is {@code 127.0.0.1:18090/sms}) and the E-tong
 * HTTP API ({@code GET .../sms/etong/api/httpapi.aspx?action=send&mobile=..&content=..}).
 * Each accepted message is kept (the last few per phone) so that a test can read the code sent:
 * {@code GET /sms/last?phone=...}.
 */
@RestController
@RequestMapping("/sms")
public class SmsStandIn {

    private static final int KEPT_PER_PHONE = 20;
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9][0-9\\- ]{4,19}$");
    private static final Pattern DIGITS = Pattern.compile("\\d{4,8}");

    private final Map<String, Deque<JSONObject>> sent = new ConcurrentHashMap<>();
    private final AtomicLong sequence = new AtomicLong(System.currentTimeMillis() % 1_000_000_000L);

    /** Aliyun RPC call: Action SendSms or SendBatchSms, parameters in the query string. */
    @PostMapping(value = {"", "/"}, produces = MediaType.APPLICATION_JSON_VALUE)
    public JSONObject aliyun(@RequestParam Map<String, String> params) {
        String action = params.get("Action");
        if (!"2017-05-25".equals(params.get("Version")) || StringUtils.isBlank(params.get("AccessKeyId"))
                || StringUtils.isBlank(params.get("Signature"))) {
            return error("InvalidParameter", "Version, AccessKeyId or Signature is missing or wrong");
        }
        if ("SendSms".equals(action)) {
            return sendSms(params);
        }
        if ("SendBatchSms".equals(action)) {
            return sendBatchSms(params);
        }
        return error("InvalidAction.NotFound", "Specified api is not found, please check your url and method: " + action);
    }

    private JSONObject sendSms(Map<String, String> params) {
        String phones = params.get("PhoneNumbers");
        if (StringUtils.isBlank(phones)) {
            return error("MissingPhoneNumbers", "PhoneNumbers is mandatory for this action.");
        }
        // Any non-blank TemplateCode and SignName pass here. Aliyun answers with these same error
        // codes for templates and sign names that are not approved for the account.
        String templateCode = params.get("TemplateCode");
        if (StringUtils.isBlank(templateCode)) {
            return error("isv.SMS_TEMPLATE_ILLEGAL", "模版不合法(不存在或被拉黑)");
        }
        String signName = params.get("SignName");
        if (StringUtils.isBlank(signName)) {
            return error("isv.SMS_SIGNATURE_ILLEGAL", "签名不合法(不存在或被拉黑)");
        }
        JSONObject templateParam;
        try {
            templateParam = StringUtils.isBlank(params.get("TemplateParam")) ? new JSONObject() : JSON.parseObject(params.get("TemplateParam"));
        } catch (Exception e) {
            return error("isv.INVALID_JSON_PARAM", "JSON参数不合法，只接受字符串值");
        }
        if (templateParam == null) {
            templateParam = new JSONObject();
        }
        List<String> phoneList = new ArrayList<>();
        // No cap is put on how many numbers one call may carry, unlike Aliyun's SendSms, which
        // takes at most 1000 comma-separated numbers.
        for (String phone : phones.split(",")) {
            if (!PHONE.matcher(phone.trim()).matches()) {
                return error("isv.MOBILE_NUMBER_ILLEGAL", "非法手机号");
            }
            phoneList.add(phone.trim());
        }
        String bizId = nextBizId();
        for (String phone : phoneList) {
            keep(phone, signName, templateCode, templateParam, null, bizId);
        }
        return ok(bizId);
    }

    private JSONObject sendBatchSms(Map<String, String> params) {
        JSONArray phones;
        JSONArray signNames;
        JSONArray templateParams;
        try {
            phones = JSON.parseArray(params.get("PhoneNumberJson"));
            signNames = JSON.parseArray(params.get("SignNameJson"));
            templateParams = StringUtils.isBlank(params.get("TemplateParamJson")) ? null : JSON.parseArray(params.get("TemplateParamJson"));
        } catch (Exception e) {
            return error("isv.INVALID_JSON_PARAM", "JSON参数不合法，只接受字符串值");
        }
        if (phones == null || phones.isEmpty()) {
            return error("MissingPhoneNumberJson", "PhoneNumberJson is mandatory for this action.");
        }
        if (signNames == null || signNames.size() != phones.size()
                || (templateParams != null && templateParams.size() != phones.size())) {
            return error("isv.INVALID_PARAMETERS", "SignNameJson / TemplateParamJson do not match PhoneNumberJson");
        }
        String templateCode = params.get("TemplateCode");
        if (StringUtils.isBlank(templateCode)) {
            return error("isv.SMS_TEMPLATE_ILLEGAL", "模版不合法(不存在或被拉黑)");
        }
        for (int i = 0; i < phones.size(); i++) {
            if (phones.getString(i) == null || !PHONE.matcher(phones.getString(i)).matches()) {
                return error("isv.MOBILE_NUMBER_ILLEGAL", "非法手机号");
            }
            if (StringUtils.isBlank(signNames.getString(i))) {
                return error("isv.SMS_SIGNATURE_ILLEGAL", "签名不合法(不存在或被拉黑)");
            }
        }
        String bizId = nextBizId();
        for (int i = 0; i < phones.size(); i++) {
            JSONObject templateParam = templateParams == null || templateParams.getJSONObject(i) == null
                    ? new JSONObject() : templateParams.getJSONObject(i);
            keep(phones.getString(i), signNames.getString(i), templateCode, templateParam, null, bizId);
        }
        return ok(bizId);
    }

    /** E-tong HTTP API: answers its XML; "successCounts" appears only when the message is taken. */
    @GetMapping(value = "/etong/api/httpapi.aspx", produces = MediaType.TEXT_XML_VALUE)
    public ResponseEntity<byte[]> etong(@RequestParam Map<String, String> params) {
        String mobile = params.get("mobile");
        String content = params.get("content");
        String fault = null;
        if (!"send".equals(params.get("action"))) {
            fault = "action error";
        } else if (StringUtils.isAnyBlank(params.get("account"), params.get("password"))) {
            fault = "用户名或密码不能为空";
        } else if (StringUtils.isBlank(mobile) || !PHONE.matcher(mobile).matches()) {
            fault = "手机号码不正确";
        } else if (StringUtils.isBlank(content)) {
            fault = "内容不能为空";
        }
        String xml;
        if (fault != null) {
            xml = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><returnsms><returnstatus>Faild</returnstatus><message>"
                    + fault + "</message><remainpoint>0</remainpoint><taskID>0</taskID></returnsms>";
        } else {
            String taskId = nextBizId();
            Matcher matcher = DIGITS.matcher(content);
            keep(mobile, "Y".equals(params.get("AddSign")) ? "etong" : "", null, new JSONObject(),
                    content, taskId).put("code", matcher.find() ? matcher.group() : null);
            xml = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><returnsms><returnstatus>Success</returnstatus><message>ok</message>"
                    + "<remainpoint>0</remainpoint><taskID>" + taskId + "</taskID><successCounts>1</successCounts></returnsms>";
        }
        return ResponseEntity.ok().contentType(MediaType.TEXT_XML).body(xml.getBytes(StandardCharsets.UTF_8));
    }

    /** The last message sent to a phone (the phone exactly as the caller sent it), newest first when count > 1. */
    @GetMapping("/last")
    public ResponseEntity<Object> last(@RequestParam String phone, @RequestParam(defaultValue = "1") int count) {
        Deque<JSONObject> messages = sent.get(phone);
        if (messages == null || messages.isEmpty()) {
            return ResponseEntity.notFound().build();
        }
        if (count <= 1) {
            return ResponseEntity.ok(messages.peekFirst());
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject message : messages) {
            if (list.size() >= count) {
                break;
            }
            list.add(message);
        }
        return ResponseEntity.ok(list);
    }

    private JSONObject keep(String phone, String signName, String templateCode, JSONObject templateParam, String content, String bizId) {
        JSONObject message = new JSONObject(true);
        message.put("phone", phone);
        message.put("signName", signName);
        message.put("templateCode", templateCode);
        message.put("templateParam", templateParam);
        message.put("code", templateParam.getString("code"));
        message.put("content", content);
        message.put("bizId", bizId);
        message.put("sentTime", System.currentTimeMillis());
        Deque<JSONObject> messages = sent.computeIfAbsent(phone, k -> new ConcurrentLinkedDeque<>());
        messages.addFirst(message);
        while (messages.size() > KEPT_PER_PHONE) {
            messages.pollLast();
        }
        return message;
    }

    private String nextBizId() {
        return sequence.incrementAndGet() + "^0";
    }

    private static JSONObject ok(String bizId) {
        JSONObject body = new JSONObject(true);
        body.put("Message", "OK");
        body.put("RequestId", UUID.randomUUID().toString().toUpperCase());
        body.put("Code", "OK");
        body.put("BizId", bizId);
        return body;
    }

    private static JSONObject error(String code, String message) {
        JSONObject body = new JSONObject(true);
        body.put("Message", message);
        body.put("RequestId", UUID.randomUUID().toString().toUpperCase());
        body.put("Code", code);
        return body;
    }
}
