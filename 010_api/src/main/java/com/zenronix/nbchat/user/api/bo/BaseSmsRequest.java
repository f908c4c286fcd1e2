/*
 * One SMS recipient: phone number, signature name and template variable values, used as an entry
 * of SendBatchSmsRequest.
 */
package com.zenronix.nbchat.user.api.bo;

import lombok.Builder;
import lombok.Data;

import java.io.Serializable;
import java.util.Map;

@Data
@Builder
public class BaseSmsRequest implements Serializable {

    private static final long serialVersionUID = 4000006606628745388L;

    /**
     * 接收短信的手机号码
     */
    private String phone;
    /**
     * 短信签名名称
     */
    private String signName;
    /**
     * 短信模板变量对应的实际值
     */
    private Map<String, String> templateParam;
}
