/*
 * Maps string codes to per-user concurrency limits, bound from
 * nbchat-train.config.user-concurrency-config.
 */
package com.zenronix.nbchat.train.core.config;

import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "nbchat-train.config.user-concurrency-config")
public class UserConcurrencyConfig {
    /**
     * Default limits used when no map is configured; Map.of makes this map immutable and rejects
     * duplicate keys.
     */
    private Map<String, Integer> userConcurrencyMap = Map.of(
            "00", 1,
            "02", 1,
            "03", 2,
            "04", 2,
            "10", 2,
            "11", 4
    );
}
