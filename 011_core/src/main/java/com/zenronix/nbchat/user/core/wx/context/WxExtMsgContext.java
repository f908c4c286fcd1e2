package com.zenronix.nbchat.user.core.wx.context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 微信推送到公众号的消息/事件（解析推送 XML 用）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "xml")
public class WxExtMsgContext extends WxMsgBaseContext {

    /**
     * 事件类型，如 subscribe、SCAN
     */
    @JacksonXmlProperty(localName = "Event")
    private String event;

    /**
     * 事件KEY值，扫码事件为二维码参数（关注时带 qrscene_ 前缀）
     */
    @JacksonXmlProperty(localName = "EventKey")
    private String eventKey;
}
