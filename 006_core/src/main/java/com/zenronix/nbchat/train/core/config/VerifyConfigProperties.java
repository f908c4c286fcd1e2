/*
 * Supplies horizontal and vertical verification preview image URLs, which can be overridden under
 * nbchat-train.config.verify-config.
 */
package com.zenronix.nbchat.train.core.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "nbchat-train.config.verify-config")
public class VerifyConfigProperties {

    /**
     * These defaults apply whenever the matching key is absent.
     */
    private String horizontal = "https://assets.example/tdh/verify_preview/horizontal.jpg";

    private String vertical = "https://assets.example/tdh/verify_preview/vertical.jpg";
}
