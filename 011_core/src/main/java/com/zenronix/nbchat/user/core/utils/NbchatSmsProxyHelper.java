/*
 * Routes SMS sends to one of the NbChatSmsHelper beans by type. The constructor indexes each
 * injected helper by its type() string. send and sendBatch look up the helper by the SmsHelperType
 * code, then delegate to it or return an error response when none matches.
 */
package com.zenronix.nbchat.user.core.utils;

import com.zenronix.nbchat.user.api.NbChatSmsHelper;
import com.zenronix.nbchat.user.api.bo.SendBatchSmsRequest;
import com.zenronix.nbchat.user.api.bo.SendSmsRequest;
import com.zenronix.nbchat.user.api.bo.eums.SmsHelperType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 短信发送代理：按短信服务类型选择对应的 NbChatSmsHelper
 */
@Component
public class NbchatSmsProxyHelper {

    private static final Logger log = LoggerFactory.getLogger(NbchatSmsProxyHelper.class);

    private final Map<String, NbChatSmsHelper> helperMap = new HashMap<>();

    public NbchatSmsProxyHelper(List<NbChatSmsHelper> smsHelpers) {
        // If two helpers report the same type, the one later in the list replaces the earlier one
        // in the map.
        smsHelpers.forEach(helper -> helperMap.put(helper.type(), helper));
    }

    /**
     * 发送短信
     */
    public Rsp send(SmsHelperType type, SendSmsRequest request) {
        // type must not be null, because its code is read before the lookup.
        NbChatSmsHelper helper = helperMap.get(type.getCode());
        if (helper == null) {
            log.error("短信发送-未找到短信服务: {}", type.getCode());
            return BaseRspUtils.createErrorRsp("未找到短信服务:" + type.getCode());
        }
        return helper.sendSms(request);
    }

    /**
     * 批量发送短信
     */
    public RspList<String> sendBatch(SmsHelperType type, SendBatchSmsRequest request) {
        NbChatSmsHelper helper = helperMap.get(type.getCode());
        if (helper == null) {
            log.error("批量短信发送-未找到短信服务: {}", type.getCode());
            return BaseRspUtils.createErrorRspList("未找到短信服务:" + type.getCode());
        }
        return helper.sendBatchSms(request);
    }
}
