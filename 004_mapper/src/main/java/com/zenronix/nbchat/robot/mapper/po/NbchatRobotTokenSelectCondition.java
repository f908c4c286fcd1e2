/*
 * Plain holder of filter values for selecting robot token records; Lombok's @Data supplies its
 * accessors.
 */
package com.zenronix.nbchat.robot.mapper.po;

import lombok.Data;

@Data
public class NbchatRobotTokenSelectCondition {

    private String tokenId;
    private String tenantCode;
    private String tokenKey;
    private String envType;
    private String tokenName;
    private String robotType;
    private String isValid;
}
