/*
 * Serializable data holder for one robot access token, with its endpoint, model and size limits;
 * Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.zenronix.nbchat.robot.api.bo.robot;

import lombok.Data;

import java.io.Serializable;

@Data
public class RobotToken implements Serializable {

    private String tokenId;
    private String tenantCode;
    private String tokenKey;
    private String tokenName;
    private String accessToken;
    private Integer tokenIndex;
    private String apiUrl;
    private String robotType;
    private String robotModel;
    private String tag;
    private Integer maxTokens;
    private Integer requestMaxTokens;
    private Integer maxChars;
    /**
     * Kept as raw text; nothing in this class parses it.
     */
    private String config;
}
