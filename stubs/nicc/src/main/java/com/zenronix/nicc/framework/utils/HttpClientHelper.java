/*
 * Sends GET and POST requests, each through a new default client closed after the call, with the
 * given headers and connect and read timeouts in milliseconds. It answers the response body as
 * UTF-8 text, or null when there is no body, and wraps IO failures in UncheckedIOException.
 */
package com.zenronix.nicc.framework.utils;

import com.alibaba.fastjson.JSON;
import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Stands in for the maker's framework class of this name, which no registry serves. */
public class HttpClientHelper {
    private HttpClientHelper() {
    }

    private static String execute(HttpRequestBase request, Map<String, String> headers, int connectTimeout, int readTimeout) {
        request.setConfig(RequestConfig.custom().setConnectTimeout(connectTimeout).setSocketTimeout(readTimeout).build());
        if (headers != null) {
            headers.forEach(request::setHeader);
        }
        try (CloseableHttpClient client = HttpClients.createDefault(); CloseableHttpResponse response = client.execute(request)) {
            return response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** POSTs body as JSON, a string as it is; answers the response body. */
    public static String doPost(String url, Map<String, String> headers, Object body, int timeout) {
        return doPost(url, headers, body, timeout, timeout);
    }

    public static String doPost(String url, Map<String, String> headers, Object body, int connectTimeout, int readTimeout) {
        HttpPost post = new HttpPost(url);
        String text = body == null ? "" : body instanceof String ? (String) body : JSON.toJSONString(body);
        post.setEntity(new StringEntity(text, ContentType.APPLICATION_JSON));
        return execute(post, headers, connectTimeout, readTimeout);
    }

    public static String doGet(String url, Map<String, String> headers, int connectTimeout, int readTimeout) {
        return execute(new HttpGet(url), headers, connectTimeout, readTimeout);
    }

    /** A multipart body with the stream as part name and params as text parts. */
    public static HttpEntity buildMultipartEntity(String name, InputStream stream, ContentType type, String fileName, Map<String, String> params) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create().addBinaryBody(name, stream, type, fileName);
        if (params != null) {
            params.forEach((k, v) -> builder.addTextBody(k, v, ContentType.create("text/plain", StandardCharsets.UTF_8)));
        }
        return builder.build();
    }

    public static String doPostFile(String url, Map<String, String> headers, HttpEntity entity) {
        HttpPost post = new HttpPost(url);
        post.setEntity(entity);
        return execute(post, headers, 10000, 120000);
    }
}
