/*
 * Consumes system-message records from the NBCHAT_SYS_MESSAGE_RECORD_TOPIC queue and fills in a
 * default tenant code and sender where they are blank. It then copies five fields into a
 * MsgSendReqBO and hands that to SysMsgApi.sendMessage. Any exception from building or sending is
 * logged and swallowed, so onMessage returns normally.
 */
package com.zenronix.nbchat.user.core.consumer;

import com.alibaba.fastjson.JSON;
import com.zenronix.nbchat.user.api.SysMsgApi;
import com.zenronix.nbchat.user.api.bo.msg.MsgSendReqBO;
import com.zenronix.nicc.common.nbchat.msg.SendMessageContext;
import com.zenronix.nicc.mq.starter.annotation.KKMqConsumer;
import com.zenronix.nicc.mq.starter.api.KKMqConsumerListener;

import lombok.RequiredArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@KKMqConsumer(topic = "NBCHAT_SYS_MESSAGE_RECORD_TOPIC", consumerGroup = "NBCHAT_SYS_MESSAGE_RECORD_CID")
@RequiredArgsConstructor
public class SysMessageRecordConsumer implements KKMqConsumerListener<SendMessageContext> {

    private static final Logger log = LoggerFactory.getLogger(SysMessageRecordConsumer.class);

    private final SysMsgApi sysMsgApi;

    @Override
    public void onMessage(SendMessageContext context) {
        log.info("消息发送监听: {}", JSON.toJSONString(context));
        // Blank covers null, empty and whitespace-only values. The context is changed in place
        // before mapping, so the defaults also appear in the error log below, while the info log
        // above shows the values as received.
        if (StringUtils.isBlank(context.getTenantCode())) {
            context.setTenantCode("00000000");
        }
        if (StringUtils.isBlank(context.getSenderId())) {
            context.setSenderId("system");
        }

        try {
            MsgSendReqBO param = new MsgSendReqBO();
            param.setTargetTenantCode(context.getTenantCode());
            param.setTpCode(context.getTpCode());
            param.setTitle(context.getTitle());
            param.setSenderId(context.getSenderId());
            param.setPushData(context.getPushData());

            sysMsgApi.sendMessage(param);
        } catch (Exception e) {
            // The logged context already holds the defaults, so a failed send can be traced by the
            // tenant code and template code that were actually used.
            log.error("消息发送监听-异常: {}", context, e);
        }
    }
}
