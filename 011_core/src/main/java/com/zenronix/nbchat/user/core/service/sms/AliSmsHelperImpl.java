/*
 * Sends single and batch SMS through the acs SDK's generic CommonRequest call, registered as the
 * ALI helper type. A single send first turns the caller's template into its configured code with
 * SmsTemplateService. For a non-86 number it swaps in an area-specific template, and it sends to
 * such numbers only when that code is LOGIN. A batch send splits recipients into groups of 100,
 * drops non-86 numbers and sends each group in one call. Both paths share one client built in the
 * constructor, and both treat a response code of OK as success.
 */
package com.zenronix.nbchat.user.core.service.sms;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.CommonRequest;
import com.aliyuncs.CommonResponse;
import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.http.MethodType;
import com.aliyuncs.profile.DefaultProfile;
import com.zenronix.nbchat.user.api.NbChatSmsHelper;
import com.zenronix.nbchat.user.api.bo.BaseSmsRequest;
import com.zenronix.nbchat.user.api.bo.SendBatchSmsRequest;
import com.zenronix.nbchat.user.api.bo.SendSmsRequest;
import com.zenronix.nbchat.user.api.bo.eums.SmsHelperType;
import com.zenronix.nbchat.user.api.bo.utils.PhoneNumberUtils;
import com.zenronix.nbchat.user.core.config.SmsConfigProperties;
import com.zenronix.nbchat.user.core.utils.SmsRedisUtils;
import com.zenronix.nbchat.user.core.vo.SmsResultVO;
import com.zenronix.nicc.dc.base.annotions.MethodParamVerifyEnable;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("aliSmsService")
public class AliSmsHelperImpl implements NbChatSmsHelper {
    private final static Logger log = LoggerFactory.getLogger(AliSmsHelperImpl.class);

    private final SmsConfigProperties smsConfigProperties;
    private final SmsRedisUtils smsRedisUtils;
    private final SmsTemplateService smsTemplateService;

    /**
     * Built once from the configured region and key pair and reused by every send; each request
     * sets its own endpoint domain from configuration.
     */
    private IAcsClient client;

    public AliSmsHelperImpl(SmsConfigProperties smsConfigProperties, SmsRedisUtils smsRedisUtils, SmsTemplateService smsTemplateService) {
        this.smsConfigProperties = smsConfigProperties;
        this.smsRedisUtils = smsRedisUtils;
        this.smsTemplateService = smsTemplateService;
        DefaultProfile profile = DefaultProfile.getProfile(
                smsConfigProperties.getRegion(),
                smsConfigProperties.getAccessKeyId(),
                smsConfigProperties.getAccessKeySecret());
        this.client = new DefaultAcsClient(profile);
    }

    @Override
    public String type() {
        return SmsHelperType.ALI.getCode();
    }

    @Override
    @MethodParamVerifyEnable
    public Rsp sendSms(SendSmsRequest sendSmsRequest) {
        log.info("短信发送-开始:{}", sendSmsRequest);

        CommonRequest request = new CommonRequest();
        request.setMethod(MethodType.POST);
        request.setDomain(smsConfigProperties.getEndpointOverride());
        request.setVersion("2017-05-25");                 // 版本号
        request.setAction("SendSms");                     // Action 信息（固定值）

        String phone = sendSmsRequest.getPhone();
        String areaCode = PhoneNumberUtils.extractAreaCode(phone);
        
        // 根据区号选择对应的模板ID
        String originalTemplateCode = sendSmsRequest.getTemplateCode();
        String templateCode = originalTemplateCode;
        // The canonical template code. A configured code stays as it is, a configured template ID
        // maps back to its code, and anything else passes through, so callers may pass either
        // form; the LOGIN check below compares against this value.
        String templateCodeOrId = this.smsTemplateService.getTemplateCode(originalTemplateCode);
        
        // 非中国区号：按区号选择模板
        if (!"86".equals(areaCode)) {
            // The area's strategy picks the template that is actually sent, keyed by the canonical
            // code rather than by the caller's value.
            templateCode = this.smsTemplateService.getTemplateIdByAreaCode(areaCode, templateCodeOrId);
            
            if (!originalTemplateCode.equals(templateCode)) {
                log.info("短信发送-区号模板选择: 区号={}, 原始模板={}, 选择模板={}", areaCode, originalTemplateCode, templateCode);
            }
        }
        
        // 国际区号仅支持登录验证码的发送
        if (!"86".equals(areaCode) && !templateCodeOrId.equals("LOGIN")) {
            log.info("跳过发送非LOGIN短信到国际号码: 区号={}, 手机号={}, 模板代码={}", areaCode, PhoneNumberUtils.maskPhoneNum(phone), templateCode);
            return BaseRspUtils.createSuccessRsp("国际号码仅支持登录验证码短信");
        }

        request.putQueryParameter("PhoneNumbers", phone);
        // A blank per-request signature falls back to the configured one.
        if (StringUtils.isNotBlank(sendSmsRequest.getSignName())) {
            request.putQueryParameter("SignName", sendSmsRequest.getSignName());
        } else {
            request.putQueryParameter("SignName", smsConfigProperties.getSignName());
        }
        request.putQueryParameter("TemplateCode", templateCode);
        request.putQueryParameter("TemplateParam", JSONObject.toJSONString(sendSmsRequest.getTemplateParam()));
        try {
            CommonResponse response = client.getCommonResponse(request);
            log.info("短信发送-请求结果: {}|{}", request, response.getData());
            SmsResultVO smsResultVO = JSON.parseObject(response.getData(), SmsResultVO.class);
            String code = smsResultVO.getCode();
            // Only a response whose code is exactly OK counts as sent; a missing code or any other
            // value is a failure.
            if (StringUtils.isNotEmpty(code) && "OK".equals(code)) {
                log.info("短信发送-成功: {}|{}", sendSmsRequest, response.getData());
                // The verify code is stored only after a confirmed send and only when the request
                // carries one, so a failed send leaves no code to check against.
                if (StringUtils.isNotBlank(sendSmsRequest.getCode())) {
                    smsRedisUtils.saveVerifyCode(sendSmsRequest);
                }
                return BaseRspUtils.createSuccessRsp("短信发送成功");
            }
            log.error("短信发送-失败: {}|{}", sendSmsRequest, response.getData());
            return BaseRspUtils.createErrorRsp("短信发送失败");
        } catch (Exception e) {
            log.error("短信发送-异常: {}", sendSmsRequest, e);
            return BaseRspUtils.createErrorRsp(e.getMessage());
        }
    }

    @Override
    public RspList<String> sendBatchSms(SendBatchSmsRequest sendBatchSmsRequest) {
        log.info("批量短信发送-开始:{}", sendBatchSmsRequest);

        // One request object serves every group; each group sets the same four query parameters
        // again before its call.
        CommonRequest request = new CommonRequest();
        request.setMethod(MethodType.POST);
        request.setDomain(smsConfigProperties.getEndpointOverride());
        request.setVersion("2017-05-25");                 // 版本号
        request.setAction("SendBatchSms");                     // Action 信息（固定值）

        List<String> successPhone = new ArrayList<>();

        // For example, 250 recipients become groups of 100, 100 and 50. Filtering then happens per
        // group, so a group may shrink below 100 or vanish.
        partitionCollection(sendBatchSmsRequest.getBaseSms(), 100).forEach(baseSmsRequests -> {
            // 国际区号仅支持登录验证码的发送
            List<BaseSmsRequest> baseSmsList = baseSmsRequests.stream()
                    .filter(o -> {
                        String areaCode = PhoneNumberUtils.extractAreaCode(o.getPhone());
                        return "86".equals(areaCode);
                    })
                    .collect(Collectors.toList());

            // A group left with no 86 numbers is skipped without a call, and none of its phones
            // reach the result.
            if (CollectionUtils.isEmpty(baseSmsList)) {
                log.warn("国际号码仅支持登录验证码短信，批量发送的手机列表中不存在非国际号码");
                return;
            }

            List<String> sendSmsPhone = baseSmsList.stream().map(BaseSmsRequest::getPhone)
                            .collect(Collectors.toList());

            request.putQueryParameter("PhoneNumberJson", JSON.toJSONString(sendSmsPhone));
            // Signatures and template params are mapped from the same filtered list in the same
            // order, so index i of each JSON array belongs to the phone at index i.
            request.putQueryParameter("SignNameJson", JSON.toJSONString(baseSmsList.stream()
                    .map(baseSmsRequest -> {
                        if (StringUtils.isBlank(baseSmsRequest.getSignName())) {
                            return smsConfigProperties.getSignName();
                        } else {
                            return baseSmsRequest.getSignName();
                        }
                    })
                    .collect(Collectors.toList())));
            // Every group uses the batch-wide template code as given, with no canonical or area
            // lookup.
            request.putQueryParameter("TemplateCode", sendBatchSmsRequest.getTemplateCode());
            request.putQueryParameter("TemplateParamJson",
                    JSON.toJSONString(baseSmsList.stream()
                            .map(BaseSmsRequest::getTemplateParam)
                            .collect(Collectors.toList())));
            try {
                CommonResponse response = client.getCommonResponse(request);
                log.info("批量短信发送-请求结果: {}|{}", request, response.getData());
                SmsResultVO smsResultVO = JSON.parseObject(response.getData(), SmsResultVO.class);
                // On success this group's filtered phones are added. A failed or throwing group is
                // only logged and the loop goes on to later groups.
                if (StringUtils.isNotEmpty(smsResultVO.getCode()) && "OK".equals(smsResultVO.getCode())) {
                    log.info("批量短信发送-成功: {}|{}", sendBatchSmsRequest, response.getData());
                    successPhone.addAll(sendSmsPhone);
                    return;
                }
                log.error("批量短信发送-失败: {}|{}", sendBatchSmsRequest, response.getData());
            } catch (Exception e) {
                log.error("批量短信发送-异常: {}", sendBatchSmsRequest, e);
            }
        });

        // This is always a success response; the list holds only phones from accepted groups and
        // is empty when none were accepted.
        return BaseRspUtils.createSuccessRspList(successPhone);
    }

    /**
     * Splits the input in iteration order into lists of at most size items, the last possibly
     * shorter. Empty input yields no partitions, so sendBatchSms then makes no calls.
     */
    private static <T> List<List<T>> partitionCollection(Collection<T> collections, int size) {
        List<List<T>> partitions = new ArrayList<>();
        List<T> partition = new ArrayList<>();

        for (T item : collections) {
            partition.add(item);

            if (partition.size() == size) {
                partitions.add(partition);
                partition = new ArrayList<>();
            }
        }

        if (!partition.isEmpty()) {
            partitions.add(partition);
        }

        return partitions;
    }
}
