/*
 * Registers one RestApiHelper built with default timeout properties.
 */
package com.zenronix.nicc.dc.boot.starter.http;

import com.zenronix.nicc.dc.boot.starter.config.RestTemplateConfigProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/** Part of the framework stand-in: the RestApiHelper that services inject. */
@Configuration
public class RestApiConfig {
    @Bean
    public RestApiHelper restApiHelper() {
        return new RestApiHelper(new RestTemplateConfigProperties(), new RestTemplate());
    }
}
