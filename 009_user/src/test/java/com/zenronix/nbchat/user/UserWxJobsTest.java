/*
 * Sends XML pushes to the WeChat official-account callback, signed as WeChat signs them, and
 * checks the XML replies, the Redis login keys and the stored user rows. signedQuery computes the
 * signature query, push wraps inner XML in the message envelope and posts it as text/xml, and
 * event builds event pushes on top of push. Each test uses a fresh openId based on
 * System.nanoTime. Requests with a forged signature or none at all must go unanswered and write
 * nothing.
 */
package com.zenronix.nbchat.user;

import cn.hutool.crypto.SecureUtil;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The official account's message callback: events and messages WeChat pushes, as XML. */
class UserWxJobsTest extends UserServiceTestSupport {
    private static final String CALLBACK = "/user/wx/callback";

    /** The query WeChat signs its calls with, by the account's token. */
    private static String signedQuery(String timestamp) {
        // The first part must equal the account token the service is configured with; the parts
        // are sorted, joined and hashed with SHA-1 to form the signature.
        String[] parts = {"nbchat-local-wx-token", timestamp, "nonce42"};
        Arrays.sort(parts);
        return CALLBACK + "?timestamp=" + timestamp + "&nonce=nonce42&signature=" + SecureUtil.sha1(String.join("", parts));
    }

    private String push(String openId, String msgType, String inner) {
        String xml = "<xml><ToUserName><![CDATA[gh_junit]]></ToUserName><FromUserName><![CDATA[" + openId + "]]></FromUserName>"
                + "<CreateTime>1721608685</CreateTime><MsgType><![CDATA[" + msgType + "]]></MsgType>" + inner + "</xml>";
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_XML);
        String reply = http.postForObject(signedQuery("1721608685"), new HttpEntity<>(xml, headers), String.class);
        // A missing body becomes an empty string, so tests can assertEquals against an empty
        // reply.
        return reply == null ? "" : reply;
    }

    private String event(String openId, String event, String eventKey) {
        return push(openId, "event", "<Event><![CDATA[" + event + "]]></Event><EventKey><![CDATA[" + eventKey + "]]></EventKey>");
    }

    // following by the login QR code registers the WeChat user; scanning again logs the same user in
    @Test
    void followAndScanLogInByQrCode() {
        String openId = "o-junit-" + System.nanoTime();
        // A follow carries the scene with a qrscene_ prefix; the Redis key holds the scene without
        // that prefix.
        String followReply = event(openId, "subscribe", "qrscene_s1-" + openId);
        assertTrue(followReply.contains("欢迎关注！") && followReply.contains(openId), followReply);
        assertTrue(redis.hasKey("nbchat-user:wx:qrcode:s1-" + openId));

        // A SCAN event key carries the scene with no prefix.
        String scanReply = event(openId, "SCAN", "s2-" + openId);
        assertTrue(scanReply.contains("登录成功"), scanReply);
        assertTrue(redis.hasKey("nbchat-user:wx:qrcode:s2-" + openId));
        String userId = jdbc.queryForObject("select user_id from wx_user where open_id = ? and channel = '2'", String.class, openId);
        String unionId = jdbc.queryForObject("select union_id from nbchat_user where user_id = ?", String.class, userId);
        // Exactly one user has this union id, so the second scan logged in the same user rather
        // than registering another.
        assertEquals(1, jdbc.queryForObject("select count(*) from nbchat_user where union_id = ?", Integer.class, unionId));
    }

    // a text gets the configured reply, other messages and events none
    @Test
    void messagesGetTheConfiguredReply() {
        String openId = "o-junit-" + System.nanoTime();
        String reply = push(openId, "text", "<Content><![CDATA[你好]]></Content><MsgId>1</MsgId>");
        assertTrue(reply.contains("<ToUserName><![CDATA[" + openId + "]]></ToUserName>"), reply);
        assertTrue(reply.contains("您好，消息已收到"), reply);
        // Non-text messages and unsubscribe events get an empty reply.
        assertEquals("", push(openId, "image", "<PicUrl><![CDATA[http://x/y.png]]></PicUrl><MsgId>2</MsgId>"));
        assertEquals("", event(openId, "unsubscribe", ""));
    }

    // the server check echoes, and a push is handled, only when signed with the account's token
    @Test
    void onlySignedCallsAreAnswered() {
        assertEquals("echo-1", http.getForObject(signedQuery("1721608685") + "&echostr=echo-1", String.class));
        // With a forged signature the server check returns no body instead of echoing.
        assertEquals(null, http.getForObject(CALLBACK + "?timestamp=1721608685&nonce=nonce42&signature=forged&echostr=echo-1", String.class));
        String xml = "<xml><FromUserName><![CDATA[o-forged]]></FromUserName><MsgType><![CDATA[event]]></MsgType>"
                + "<Event><![CDATA[SCAN]]></Event><EventKey><![CDATA[s-forged]]></EventKey></xml>";
        // A push with no signature query is not handled, so no login key is written for its scene.
        assertEquals(null, http.postForObject(CALLBACK, xml, String.class));
        assertTrue(!redis.hasKey("nbchat-user:wx:qrcode:s-forged"));
    }
}
