package com.zenronix.nbchat.train.core.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP calls that hand back the open response, so the caller can read the body as a stream.
 * The caller must close the response, which releases its connection.
 */
public class HttpClientUtil {
    private static final Logger log = LoggerFactory.getLogger(HttpClientUtil.class);

    private static final CloseableHttpClient HTTP_CLIENT = HttpClients.createDefault();

    /**
     * POST a JSON body and return the response unread.
     */
    public static CloseableHttpResponse doPostJsonStreaming(String url, String json) throws IOException {
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON.withCharset(StandardCharsets.UTF_8)));
        return HTTP_CLIENT.execute(post);
    }

    /**
     * GET the url with the given headers (null for none) and return the response unread, or null
     * when the request fails.
     */
    public static CloseableHttpResponse getResult(String url, Map<String, String> headers) {
        HttpGet get = new HttpGet(url);
        if (headers != null) {
            headers.forEach(get::addHeader);
        }
        try {
            return HTTP_CLIENT.execute(get);
        } catch (IOException e) {
            log.error("GET请求异常: {}", url, e);
            return null;
        }
    }
}
