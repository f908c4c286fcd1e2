package com.zenronix.nbchat.user.core.wx.context;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlCData;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 公众号文本消息（回复用户）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JacksonXmlRootElement(localName = "xml")
public class WxTextMsgContext extends WxMsgBaseContext {

    /**
     * 文本内容
     */
    @JacksonXmlCData
    @JacksonXmlProperty(localName = "Content")
    private String content;
}
