/*
 * Serializable holder that pairs a preset ID with its list of texts and one extra parameter
 * string.
 */
package com.zenronix.nbchat.robot.api.bo.research.task;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ResearchPresetInfo implements Serializable {
    private String presetId;
    private List<String> texts;
    private String extParam;
}
