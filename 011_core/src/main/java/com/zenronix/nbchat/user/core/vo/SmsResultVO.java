/*
 * Holds an SMS call's code, message, business ID and request ID.
 */
package com.zenronix.nbchat.user.core.vo;

import lombok.Data;

/**
 * 短信调用返回
 */
@Data
public class SmsResultVO {
    private String Code;
    private String Message;
    private String BizId;
    private String RequestId;

}
