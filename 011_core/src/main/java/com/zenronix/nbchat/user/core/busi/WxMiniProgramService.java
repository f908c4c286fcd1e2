/*
 * Produces a mini program QR code image for a scene string. It builds the getwxacodeunlimit URL
 * from the API base URL plus the WCHAT_MP_TDH channel token, posts the scene with page, check_path
 * and env_version from WchatMPConfigProperties as JSON, and returns the raw image bytes or null.
 * The base URL comes from a field-injected bean, and the other dependencies come through the
 * constructor.
 */
package com.zenronix.nbchat.user.core.busi;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.user.core.config.WchatConfigProperties;
import com.zenronix.nbchat.user.core.config.WchatMPConfigProperties;
import com.zenronix.nbchat.user.core.enmus.WxChannelEnum;
import com.zenronix.nbchat.user.core.wx.WxAuthHelper;
import com.zenronix.nicc.dc.boot.starter.http.RestApiHelper;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class WxMiniProgramService {

    private static final Logger log = LoggerFactory.getLogger(WxMiniProgramService.class);

    private final RestApiHelper restApiHelper;

    private final WxAuthHelper wxAuthHelper;

    private final WchatMPConfigProperties config;

    @Resource
    private WchatConfigProperties wchatConfigProperties;

    /**
     * Ends with access_token= so the token can be appended directly after it.
     */
    private static final String WX_MINI_PROGRAM_QR_CODE_URL = "/wxa/getwxacodeunlimit?access_token=";

    public WxMiniProgramService(RestApiHelper restApiHelper,WxAuthHelper wxAuthHelper,WchatMPConfigProperties config) {
        this.restApiHelper = restApiHelper;
        this.wxAuthHelper = wxAuthHelper;
        this.config = config;
    }

    public byte[] generateQrCode(String scene) {
        String url = wchatConfigProperties.getApiBaseUrl() + WX_MINI_PROGRAM_QR_CODE_URL + wxAuthHelper.getAccessToken(WxChannelEnum.WCHAT_MP_TDH.getCode());

        JSONObject params = new JSONObject();
        params.put("scene", scene);
        params.put("page", config.getPage());
        params.put("check_path", config.getCheck_path());
        params.put("env_version", config.getEnv_version());

        // The underlying RestTemplate is used here so the body can be read as byte[] instead of
        // text.
        RestTemplate restTemplate = restApiHelper.getRestTemplate();

        // The parameters are serialized to a JSON string and sent as the request body.
        ResponseEntity<byte[]> response = restTemplate.postForEntity(url, params.toJSONString(), byte[].class);

        // Bytes are returned only for a 2xx status that also has a Content-Type header. Any other
        // response is logged and yields null.
        if (response.getStatusCode().is2xxSuccessful() && response.getHeaders().getContentType() != null) {
            return response.getBody();
        } else {
            log.error("生成小程序二维码失败: {}", response);
            return null;
        }
    }
}
