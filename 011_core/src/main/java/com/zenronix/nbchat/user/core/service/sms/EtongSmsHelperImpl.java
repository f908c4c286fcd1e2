/*
 * Sends single verification SMS through SendSmsUtils for the ETONG helper type, passing on only
 * the phone and the code entry of the template parameters. On success it stores the request's
 * verify code when one is present, and batch sending always throws.
 */
package com.zenronix.nbchat.user.core.service.sms;

import com.zenronix.nbchat.user.api.NbChatSmsHelper;
import com.zenronix.nbchat.user.api.bo.SendBatchSmsRequest;
import com.zenronix.nbchat.user.api.bo.SendSmsRequest;
import com.zenronix.nbchat.user.api.bo.eums.SmsHelperType;
import com.zenronix.nbchat.user.core.utils.SendSmsUtils;
import com.zenronix.nbchat.user.core.utils.SmsRedisUtils;
import com.zenronix.nicc.dc.base.annotions.MethodParamVerifyEnable;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.exception.DcBusinessException;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class EtongSmsHelperImpl implements NbChatSmsHelper {
    private final static Logger log = LoggerFactory.getLogger(EtongSmsHelperImpl.class);

    private final SmsRedisUtils smsRedisUtils;

    public EtongSmsHelperImpl(SmsRedisUtils smsRedisUtils) {
        this.smsRedisUtils = smsRedisUtils;
    }

    @Override
    public String type() {
        return SmsHelperType.ETONG.getCode();
    }

    @Override
    @MethodParamVerifyEnable
    public Rsp sendSms(SendSmsRequest sendSmsRequest) {
        log.info("短信发送-开始:{}", sendSmsRequest);

        Map<String, String> map = sendSmsRequest.getTemplateParam();
        // Only the code key is read; other template params, the template code and the signature
        // are not sent. If the key is missing, null is passed on.
        String code = map.get("code");
        boolean result = SendSmsUtils.sendSms(sendSmsRequest.getPhone(), code);
        
        if (result) {
            log.info("短信发送-成功:{}", sendSmsRequest);
            // The code is stored only after a successful send, as in the other helper, so failures
            // leave no verify code behind.
            if (StringUtils.isNotBlank(sendSmsRequest.getCode())) {
                smsRedisUtils.saveVerifyCode(sendSmsRequest);
            }
            return BaseRspUtils.createSuccessRsp("短信发送成功");
        } else {
            log.error("短信发送-失败:{}", sendSmsRequest);
            return BaseRspUtils.createErrorRsp("短信发送失败");
        }
    }

    @Override
    public RspList<String> sendBatchSms(SendBatchSmsRequest request) {
        // Every call fails with a business exception, so batch sends must not be routed to this
        // helper type.
        throw new DcBusinessException("e通讯渠道群发短信接口逻辑还未开发");
    }
}
