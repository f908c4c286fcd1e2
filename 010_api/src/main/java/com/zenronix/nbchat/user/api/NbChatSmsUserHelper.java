/*
 * Contract for SMS senders, each identified by a type string and returning Rsp.
 */
package com.zenronix.nbchat.user.api;

import com.zenronix.nbchat.user.api.bo.SendSmsRequest;
import com.zenronix.nicc.dc.base.bo.Rsp;

public interface NbChatSmsUserHelper {

    /**
     * 短信实现类型标识.
     */
    String type();

    /**
     * 发送短信.
     */
    Rsp sendSms(SendSmsRequest req);

}
