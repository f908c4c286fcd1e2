/*
 * Binds the settings under the nbchat-train.config.promotion.bing prefix into one Spring bean: the
 * customer ID used for report data, the list of applications, the page size, and the OAuth and
 * reporting endpoints. Each field keeps the default shown here unless the configuration overrides
 * it, and Lombok's @Data supplies the setters that the binding uses.
 */
package com.zenronix.nbchat.train.report.promotion.bing.config;

import com.zenronix.nbchat.train.report.promotion.bing.bo.ApplicationBO;

import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "nbchat-train.config.promotion.bing")
@Data
public class BingPromotionConfigProperties {

    // 报表用的客户ID
    private String reportDataCustomerId;

    private List<ApplicationBO> appConfig;

    private int limit = 200;   // 每页请求数量

    private String redirectUri = "http://localhost:8705/train/callback/bing";

    private String oauthTokenUrl = "https://login.microsoftonline.com/common/oauth2/v2.0/token";

    private String oauthAuthorizeUrl = "https://login.microsoftonline.com/common/oauth2/v2.0/authorize";

    private String reportSubmitUrl = "https://reporting.api.bingads.microsoft.com/Reporting/v13/GenerateReport/Submit";

    private String reportPollUrl = "https://reporting.api.bingads.microsoft.com/Reporting/v13/GenerateReport/Poll";

}
