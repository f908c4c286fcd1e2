package com.zenronix.nbchat.user.core.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 微信配置（公众号、网页授权、小程序）
 * <p>
 * Binds nbchat-user.config.wchat. channels is keyed by WxChannelEnum code (mobile, pc, tdh_mp,
 * official_accounts); templates by the template type of NoticeContext.
 */
@Data
@Component
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "nbchat-user.config.wchat")
public class WchatConfigProperties {
    /**
     * 微信接口地址，例如 https://api.weixin.qq.com（不带结尾的 /）
     */
    private String apiBaseUrl = "";
    /**
     * 各渠道的 appId / secret
     */
    private Map<String, Property> channels = new HashMap<>();
    /**
     * 公众号模板消息，key 为模板类型
     */
    private Map<String, TemplateParam> templates = new HashMap<>();
    /**
     * 用户关注公众号后回复的内容
     */
    private String followingContent = "";
    /**
     * 用户向公众号发送文字后回复的内容
     */
    private String userSendReplyContent = "";
    /**
     * 会员到期提醒内容，#{vipType} 与 #{endDate} 会被替换
     */
    private String vipCloseNotice = "";

    /**
     * 渠道应用配置
     */
    @Data
    public static class Property implements Serializable {
        private String appId;
        private String secret;
        /**
         * 公众号服务器配置的令牌（Token），用于校验消息回调签名
         */
        private String token;
    }

    /**
     * 模板消息配置
     */
    @Data
    public static class TemplateParam implements Serializable {
        /**
         * 公众号模板ID
         */
        private String templateId;
        /**
         * 模板字段名，依次对应 NoticeContext.params
         */
        private List<String> keys = new ArrayList<>();
        /**
         * 点击模板消息跳转的地址，可为空
         */
        private String url;
    }
}
