/*
 * Sends WeChat official-account messages, either a template message filled from configured keys or
 * a plain text customer-service message. Both public methods build a JSON body and hand it to
 * post. post takes the official-accounts token from WxAuthHelper, appends it to the URL and treats
 * errcode 0 as acceptance. Missing configuration, a missing token and WeChat rejections become
 * false; exceptions from the HTTP call are not caught here and reach the caller.
 */
package com.zenronix.nbchat.user.core.wx;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.user.api.bo.notice.NoticeContext;
import com.zenronix.nbchat.user.core.config.WchatConfigProperties;
import com.zenronix.nbchat.user.core.enmus.WxChannelEnum;
import com.zenronix.nicc.dc.boot.starter.http.RestApiHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 公众号消息发送（模板消息、客服文本消息）
 */
@Component
public class WxMsgHelper {

    private static final Logger log = LoggerFactory.getLogger(WxMsgHelper.class);

    private final WxAuthHelper wxAuthHelper;

    private final RestApiHelper restApiHelper;

    private final WchatConfigProperties wchatConfigProperties;

    public WxMsgHelper(WxAuthHelper wxAuthHelper, RestApiHelper restApiHelper, WchatConfigProperties wchatConfigProperties) {
        this.wxAuthHelper = wxAuthHelper;
        this.restApiHelper = restApiHelper;
        this.wchatConfigProperties = wchatConfigProperties;
    }

    /**
     * 发送模板消息：params 依次填入模板配置的 keys
     *
     * @return 微信是否受理
     */
    public boolean sendTemplateMsg(String openId, NoticeContext context) {
        // Templates are looked up by the notice's template type; an unknown type or blank
        // templateId fails without calling WeChat.
        WchatConfigProperties.TemplateParam template = wchatConfigProperties.getTemplates().get(context.getTemplateType());
        if (template == null || StringUtils.isBlank(template.getTemplateId())) {
            log.error("发送模板消息-模板未配置: {}", context.getTemplateType());
            return false;
        }
        List<String> keys = template.getKeys();
        List<String> params = context.getParams();
        JSONObject data = new JSONObject();
        // The configured keys drive the data map and params are matched by position. Extra params
        // are dropped, and missing ones become empty strings: with keys [first, keyword1, remark]
        // and params [a, b], remark is sent with an empty value.
        for (int i = 0; i < keys.size(); i++) {
            JSONObject value = new JSONObject();
            value.put("value", params != null && i < params.size() ? params.get(i) : "");
            data.put(keys.get(i), value);
        }
        JSONObject body = new JSONObject();
        body.put("touser", openId);
        body.put("template_id", template.getTemplateId());
        // The url field is sent only when configured, so otherwise the message carries no link.
        if (StringUtils.isNotBlank(template.getUrl())) {
            body.put("url", template.getUrl());
        }
        body.put("data", data);
        return post("/cgi-bin/message/template/send", body);
    }

    /**
     * 发送客服文本消息
     *
     * @return 微信是否受理
     */
    public boolean sendTextMsg(String openId, String content) {
        JSONObject text = new JSONObject();
        text.put("content", content);
        JSONObject body = new JSONObject();
        body.put("touser", openId);
        body.put("msgtype", "text");
        body.put("text", text);
        return post("/cgi-bin/message/custom/send", body);
    }

    private boolean post(String path, JSONObject body) {
        // A token is requested on every send; WxAuthHelper serves it from Redis until shortly
        // before it lapses.
        String accessToken = wxAuthHelper.getAccessToken(WxChannelEnum.OFFICIAL_ACCOUNTS.getCode());
        if (StringUtils.isBlank(accessToken)) {
            log.error("公众号消息发送-access_token获取失败: {}", body);
            return false;
        }
        // The token travels as a query parameter while the message goes in the POST body.
        String url = wchatConfigProperties.getApiBaseUrl() + path + "?access_token=" + accessToken;
        String response = restApiHelper.post(url, body);
        JSONObject json = JSONObject.parseObject(response);
        // A reply without errcode reads as 0 and counts as accepted; an empty reply parses to null
        // and gives false.
        if (json == null || json.getIntValue("errcode") != 0) {
            log.error("公众号消息发送-失败: {}|{}", body, response);
            return false;
        }
        log.info("公众号消息发送-成功: {}|{}", body.getString("touser"), response);
        return true;
    }
}
