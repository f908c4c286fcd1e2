/*
 * Carries filter values as nullable fields; the fixed serialVersionUID keeps its serialized form
 * compatible when fields change.
 */
package com.zenronix.nbchat.robot.mapper.po;

import lombok.Data;

import java.io.Serializable;

@Data
public class NbchatBubbleConfigSelectCondition implements Serializable {
    private static final long serialVersionUID = -30551509698108080L;
    private Integer bubbleId;
    private String type;
    private String configLevel;
    private String configLevelVal;
    private String tenantCode;
}
