/*
 * Holds the settings for one API call, with accessors generated by Lombok; HttpCallCustomAuth
 * reads llmDetailInput, apiAddr, appKey and appSecret.
 */
package com.zenronix.nbchat.extend.api.auth.bo;

import lombok.Data;

@Data
public class ApiVerifyExtendBO {

    /**
     * JSON text that is parsed and signed to form the request body.
     */
    private String llmDetailInput;

    private String apiAddr;

    private String id;

    private Integer apiTypeFlag;

    private String appKey;

    private String appSecret;

    private String apiMode;

    private String headersValueJson;

    private String paramsValueJson;

    private String bodyType;

    private String linkTimeout;

    private String authType;

    private String apiAuthType;

    private String apiAuthHeader;

    private String apiAuthValue;
}
