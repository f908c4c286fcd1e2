/*
 * Declares notice sending over several channels: a general notice that may throw any checked
 * exception, an official-account notice built from a context, and single or batch SMS.
 */
package com.zenronix.nbchat.user.api;

import com.zenronix.nbchat.user.api.bo.SendBatchSmsRequest;
import com.zenronix.nbchat.user.api.bo.SendSmsRequest;
import com.zenronix.nbchat.user.api.bo.notice.NoticeBO;
import com.zenronix.nbchat.user.api.bo.notice.NoticeContext;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * smsNotice is overloaded, and only the batch form returns a result, a RspList of strings.
 */
public interface NoticeApi {

    /**
     * 发送通知
     *
     * @param noticeBO
     * @throws Exception
     */
    void notice(NoticeBO noticeBO) throws Exception;

    /**
     * 公众号通知
     *
     * @param context
     */
    void officialNotice(NoticeContext context);

    /**
     * 短信通知
     *
     * @param smsRequest
     */
    void smsNotice(SendSmsRequest smsRequest);

    /**
     * 批量短信通知
     *
     * @param smsRequest
     * @return
     */
    RspList<String> smsNotice(SendBatchSmsRequest smsRequest);
}
