/*
 * Converts between XML and objects, using a new Jackson XmlMapper on each call: parseWithJackson
 * reads a message body into WxExtMsgContext, and toXml serializes any object. Both methods log
 * their result and catch failures, returning null for a failed parse and an empty string for a
 * failed write. main runs the parser on a fixed event sample.
 */
package com.zenronix.nbchat.user.core.utils;

import com.alibaba.fastjson2.JSON;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.zenronix.nbchat.user.core.wx.context.WxExtMsgContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlUtils {

    private static final Logger log = LoggerFactory.getLogger(XmlUtils.class);

    public static WxExtMsgContext parseWithJackson(String xml)  {
        try {
            XmlMapper xmlMapper = new XmlMapper();
            // Malformed input or a mapping error ends in the catch, and the method then returns
            // null.
            WxExtMsgContext wxEventMsg = xmlMapper.readValue(xml, WxExtMsgContext.class);
            log.info("解析结果:{}", JSON.toJSONString(wxEventMsg));
            return wxEventMsg;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    public static String toXml(Object msg)  {
        // An empty string short-circuits to an empty result; a null msg throws here, because
        // equals is called on it.
        if (msg.equals("")){
            return  "";
        }
        try {
            XmlMapper xmlMapper = new XmlMapper();
            String xml = xmlMapper.writeValueAsString(msg);
            log.info("解析结果:{}", xml);
            return xml;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static  void main(String args[]){
        String s="<xml><ToUserName><![CDATA[gh_placeholder]]></ToUserName>\n" +
                "<FromUserName><![CDATA[example_openid]]></FromUserName>\n" +
                "<CreateTime>1721608685</CreateTime>\n" +
                "<MsgType><![CDATA[event]]></MsgType>\n" +
                "<Event><![CDATA[VIEW]]></Event>\n" +
                "<EventKey><![CDATA[https://portal.example/]]></EventKey>\n" +
                "<MenuId>422803213</MenuId>\n" +
                "</xml>";
        // The result is only logged.
        parseWithJackson(s);
    }
}
