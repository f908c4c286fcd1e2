/*
 * Holds a research app's recall, welcome and prompt settings read from JSON, skipping unknown
 * keys. Each section judges its own usability, and checkRecall and checkPrompt pass those answers
 * on.
 */
package com.zenronix.nbchat.robot.api.bo.research;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResearchAppConfig implements Serializable {
    private KbRecall recall;
    private Welcome welcome;
    private Prompt prompt;

    /**
     * Requires recall to be set; the answer comes from KbRecall.isValid.
     */
    public boolean checkRecall(){
        return this.recall.isValid();
    }

    public boolean checkPrompt(){
        return this.prompt.isValid();
    }

    @Data
    public class Prompt implements Serializable {
        private boolean enable;
        private String system;

        /**
         * True only when enabled and the system text has non-whitespace characters, so enable true
         * with system "  " gives false.
         */
        public boolean isValid(){
            return this.enable && StringUtils.isNotBlank(this.system);
        }
    }

    @Data
    public class Welcome implements Serializable {
        private boolean enable;
        private String content;

        /**
         * Same rule as Prompt, applied to the welcome content.
         */
        public boolean isValid(){
            return this.enable && StringUtils.isNotBlank(this.content);
        }
    }


}
