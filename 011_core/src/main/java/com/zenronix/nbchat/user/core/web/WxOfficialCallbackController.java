/*
 * Handles the WeChat official account callback URL. Both the GET check and the POST delivery first
 * go through signed. signed reads the token of the official-accounts channel from configuration
 * and compares the SHA-1 of the sorted token, timestamp and nonce with the signature. A verified
 * GET echoes echostr. A verified POST is parsed into a WxExtMsgContext, handed to EventFactory
 * when the MsgType is event and to MessageFactory otherwise, and the handler's data is written
 * back as XML. A failed check, a null parse result or an empty handler result is answered with an
 * empty string.
 */
package com.zenronix.nbchat.user.core.web;

import cn.hutool.crypto.SecureUtil;
import com.zenronix.nbchat.user.core.config.WchatConfigProperties;
import com.zenronix.nbchat.user.core.enmus.WxChannelEnum;
import com.zenronix.nbchat.user.core.utils.XmlUtils;
import com.zenronix.nbchat.user.core.wx.base.MessageFactory;
import com.zenronix.nbchat.user.core.wx.context.WxExtMsgContext;
import com.zenronix.nbchat.user.core.wx.event.EventFactory;
import com.zenronix.nicc.dc.base.bo.Rsp;

import java.util.Arrays;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 公众号消息回调：GET 校验签名并回显 echostr；POST 接收消息/事件 XML，事件交 EventFactory、其余消息交
 * MessageFactory 处理，处理器给出的回复以 XML 返回（无回复时返回空串）
 */
@RestController
@RequestMapping(value = "/user/wx/callback")
@Slf4j
public class WxOfficialCallbackController {

    private final WchatConfigProperties wchatConfigProperties;
    private final EventFactory eventFactory;
    private final MessageFactory messageFactory;

    public WxOfficialCallbackController(WchatConfigProperties wchatConfigProperties, EventFactory eventFactory, MessageFactory messageFactory) {
        this.wchatConfigProperties = wchatConfigProperties;
        this.eventFactory = eventFactory;
        this.messageFactory = messageFactory;
    }

    /**
     * 服务器地址校验：signature = sha1(按字典序拼接的 token、timestamp、nonce)
     */
    @GetMapping
    public String check(@RequestParam(required = false) String signature, @RequestParam(required = false) String timestamp,
                        @RequestParam(required = false) String nonce, @RequestParam(required = false) String echostr) {
        // On failure the body is an empty string instead of echostr.
        return signed(signature, timestamp, nonce) ? echostr : "";
    }

    /**
     * 微信推送与地址校验同样签名；签名不符的请求不予处理
     */
    private boolean signed(String signature, String timestamp, String nonce) {
        WchatConfigProperties.Property property = wchatConfigProperties.getChannels().get(WxChannelEnum.OFFICIAL_ACCOUNTS.getCode());
        if (property == null || StringUtils.isAnyBlank(property.getToken(), signature, timestamp, nonce)) {
            log.warn("公众号回调校验-参数或配置缺失: {}|{}|{}", signature, timestamp, nonce);
            return false;
        }
        // The three strings are sorted lexicographically before joining, so the order of the
        // parameters does not matter. With token "tok", timestamp "5" and nonce "42", the joined
        // text is "425tok".
        String[] parts = {property.getToken(), timestamp, nonce};
        Arrays.sort(parts);
        // The comparison is case-sensitive, so the signature must match the lower-case hex that
        // SecureUtil.sha1 produces.
        if (!SecureUtil.sha1(String.join("", parts)).equals(signature)) {
            log.warn("公众号回调校验-签名不符: {}", signature);
            return false;
        }
        return true;
    }

    /**
     * 接收消息/事件，回复 XML
     */
    @PostMapping(produces = "application/xml;charset=UTF-8")
    public String receive(@RequestParam(required = false) String signature, @RequestParam(required = false) String timestamp,
                          @RequestParam(required = false) String nonce, @RequestBody String xml) {
        // The body is parsed only after the signature passes, so unsigned requests never reach the
        // factories.
        WxExtMsgContext context = signed(signature, timestamp, nonce) ? XmlUtils.parseWithJackson(xml) : null;
        if (context == null) {
            return "";
        }
        Rsp<?> rsp = "event".equals(context.getMsgType()) ? eventFactory.handle(context) : messageFactory.handle(context);
        // A failed handler result, or one with no data, gives an empty reply instead of XML.
        if (!rsp.isSuccess() || rsp.getData() == null) {
            return "";
        }
        return XmlUtils.toXml(rsp.getData());
    }
}
