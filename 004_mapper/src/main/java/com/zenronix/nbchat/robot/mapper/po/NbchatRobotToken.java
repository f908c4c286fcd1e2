/*
 * Plain mutable data holder for one robot token record, with no logic of its own; it only carries
 * values between the mapper layer and its callers.
 */
package com.zenronix.nbchat.robot.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from every field below.
 */
@Data
public class NbchatRobotToken {
    private String tokenId;
    private String tenantCode;
    private String tokenKey;
    private String tokenName;
    private String envType;
    private Integer tokenIndex;
    private String apiUrl;
    private String accessToken;
    private String robotType;
    private String robotModel;
    private Date createAt;
    private String isValid;
    private Integer maxTokens;
    private Integer requestMaxTokens;
    private Integer maxChars;
    private String tag;
    private String config;

}
