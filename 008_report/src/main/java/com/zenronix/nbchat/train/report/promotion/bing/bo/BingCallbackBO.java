/*
 * Carries a Bing OAuth callback's query values and classifies the callback with two independent
 * checks.
 */
package com.zenronix.nbchat.train.report.promotion.bing.bo;

import lombok.Data;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * 必应 OAuth 授权回调参数（GET query）：成功时带 code 和 state，失败时带 error 和 error_description
 */
@Data
public class BingCallbackBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;

    /** 格式：bing_{customerId}_{timestamp} */
    private String state;

    private String error;

    private String error_description;

    public boolean hasError() {
        return StringUtils.isNotBlank(error);
    }

    public boolean isSuccess() {
        // Both code and state must be non-blank. An empty callback passes neither check, and one
        // carrying both error and code could pass both.
        return StringUtils.isNoneBlank(code, state);
    }
}
