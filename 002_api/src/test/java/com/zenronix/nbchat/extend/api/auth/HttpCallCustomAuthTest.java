/*
 * Exercises HttpCallCustomAuth.customAuth against a local JDK HttpServer. The stub records the
 * posted body and replies with a fixed respCode JSON. This lets one test check both the signed
 * envelope that was sent and the reply that is passed back. The other test stops the server first
 * and asserts the error reply.
 */
package com.zenronix.nbchat.extend.api.auth;

import cn.hutool.crypto.SecureUtil;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.zenronix.nbchat.extend.api.auth.bo.ApiVerifyExtendBO;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.jupiter.api.Assertions.assertEquals;

class HttpCallCustomAuthTest {
    private HttpServer server;
    private final AtomicReference<String> received = new AtomicReference<>();

    @BeforeEach
    void start() throws IOException {
        // Port 0 lets the OS pick a free port, and the tests read it back through getAddress, so
        // runs never need a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/call", exchange -> {
            // Stored in an AtomicReference because the handler runs on the server's dispatcher
            // thread, not the test thread.
            received.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = "{\"respCode\":\"0000\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    @AfterEach
    void stop() {
        server.stop(0);
    }

    private ApiVerifyExtendBO request(String addr) {
        ApiVerifyExtendBO reqBO = new ApiVerifyExtendBO();
        reqBO.setLlmDetailInput("{\"question\":\"hi\"}");
        reqBO.setApiAddr(addr);
        reqBO.setAppKey("app1");
        reqBO.setAppSecret("secret1");
        return reqBO;
    }

    @Test
    void postsSignedEnvelopeAndAnswersReply() {
        Object result = HttpCallCustomAuth.customAuth(request("http://127.0.0.1:" + server.getAddress().getPort() + "/call"));

        assertEquals("0000", ((JSONObject) result).getString("respCode"));
        JSONObject sent = JSONObject.parseObject(received.get());
        assertEquals("hi", sent.getJSONObject("UNI_BSS_BODY").getString("question"));
        JSONObject head = sent.getJSONObject("UNI_BSS_HEAD");
        assertEquals("app1", head.getString("APP_ID"));
        // TOKEN must equal the MD5 of APP_ID, the app key, TIMESTAMP, TRANS_ID with their sent
        // values, and then the secret, concatenated in that order.
        assertEquals(SecureUtil.md5("APP_ID" + "app1" + "TIMESTAMP" + head.getString("TIMESTAMP")
                + "TRANS_ID" + head.getString("TRANS_ID") + "secret1"), head.getString("TOKEN"));
    }

    @Test
    void unreachableAddressAnswersError() {
        // Stopping before the call keeps the port number known but closes it, so the request takes
        // the connection-failure path.
        server.stop(0);
        Object result = HttpCallCustomAuth.customAuth(request("http://127.0.0.1:" + server.getAddress().getPort() + "/call"));

        assertEquals("9999", ((JSONObject) result).getString("respCode"));
    }
}
