/*
 * Wraps a RestTemplate with the given connect and read timeouts and puts a UTF-8 string converter
 * first. get appends a map as the query string; post sends a string as it is and any other body as
 * JSON, with the content type defaulting to JSON.
 */
package com.zenronix.nicc.dc.boot.starter.http;

import com.alibaba.fastjson.JSON;
import com.zenronix.nicc.dc.boot.starter.config.RestTemplateConfigProperties;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/** Stands in for the maker's framework class of this name, which no registry serves. */
public class RestApiHelper {
    private final RestTemplate restTemplate;

    public RestApiHelper(RestTemplateConfigProperties properties, RestTemplate restTemplate) {
        SimpleClientHttpRequestFactory factory = new SimpleClientHttpRequestFactory();
        factory.setConnectTimeout(properties.getConnectTimeout());
        factory.setReadTimeout(properties.getReadTimeout());
        restTemplate.setRequestFactory(factory);
        restTemplate.getMessageConverters().add(0, new org.springframework.http.converter.StringHttpMessageConverter(StandardCharsets.UTF_8));
        this.restTemplate = restTemplate;
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /** GETs baseUrl + path with params as the query; answers the body. */
    public String get(String baseUrl, String path, Map<String, ?> params) {
        UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(baseUrl + (path == null ? "" : path));
        if (params != null) {
            params.forEach(builder::queryParam);
        }
        return restTemplate.getForObject(builder.build().toUri(), String.class);
    }

    /** POSTs body, a string as it is and anything else as JSON; answers the body. */
    public String post(String url, Object body) {
        return post(url, body, new HttpHeaders());
    }

    public String post(String url, Object body, HttpHeaders headers, MediaType... accept) {
        HttpHeaders sent = new HttpHeaders();
        sent.addAll(headers);
        if (sent.getContentType() == null) {
            sent.setContentType(MediaType.APPLICATION_JSON);
        }
        if (accept.length > 0) {
            sent.setAccept(Arrays.asList(accept));
        }
        String text = body instanceof String ? (String) body : JSON.toJSONString(body);
        return restTemplate.postForObject(url, new HttpEntity<>(text, sent), String.class);
    }
}
