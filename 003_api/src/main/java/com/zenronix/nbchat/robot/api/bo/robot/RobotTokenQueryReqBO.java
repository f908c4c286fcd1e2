/*
 * Filter criteria for robot token lookups, extending BasePageInfo.
 */
package com.zenronix.nbchat.robot.api.bo.robot;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * The builder and all-args constructor take only the fields declared here, so inherited
 * BasePageInfo values need setters; the generated equals and hashCode ignore them too.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class RobotTokenQueryReqBO extends BasePageInfo implements Serializable {

    private String tokenId;
    private String tenantCode;
    private String envType;
    private String tokenKey;
    private String tokenName;
    private String tokenType;
    private Integer tokenIndex;
    private String apiUrl;
    private String robotType;
    private String isValid;
}
