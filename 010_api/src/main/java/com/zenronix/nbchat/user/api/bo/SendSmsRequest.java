package com.zenronix.nbchat.user.api.bo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Map;

/**
 * 短信发送请求
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SendSmsRequest implements Serializable {
    /**
     * 接收短信的手机号码
     */
    private String phone;

    /**
     * 短信签名名称
     */
    private String signName;

    /**
     * 短信模板编码
     */
    private String templateCode;

    /**
     * 短信模板变量对应的实际值
     */
    private Map<String, String> templateParam;

    /**
     * 验证码
     */
    private String code;

    /**
     * 短信通道
     */
    private String channel;

    /**
     * 验证码缓存key
     */
    private String key;

    /**
     * 发送频率缓存key
     */
    private String frequencyKey;
}
