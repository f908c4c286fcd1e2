/*
 * Carries filter values for selecting research apps, every one held as a String, from ids and
 * names through sharing and publish state to a free keyword; Lombok @Data generates getters,
 * setters, equals and hashCode.
 */
package com.zenronix.nbchat.robot.mapper.po;

import lombok.Data;

@Data
public class NbchatResearchAppSelectCondition {
    private String appId;
    private String appName;
    private String appTag;
    private String appType;
    private String robotType;
    private String category;
    private String tenantCode;
    private String userId;
    private String isValid;
    private String isShare;
    private String publishState;
    private String multiSession;
    private String appSource;
    private String keyword;
}
