package com.zenronix.nbchat.user.api;

import com.zenronix.nbchat.user.api.bo.SendBatchSmsRequest;
import com.zenronix.nbchat.user.api.bo.SendSmsRequest;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 短信服务接口
 */
public interface NbChatSmsHelper {
    /**
     * 短信服务类型
     */
    String type();

    /**
     * 发送短信
     */
    Rsp sendSms(SendSmsRequest smsRequest);

    /**
     * 批量发送短信
     */
    RspList<String> sendBatchSms(SendBatchSmsRequest smsRequest);
}
