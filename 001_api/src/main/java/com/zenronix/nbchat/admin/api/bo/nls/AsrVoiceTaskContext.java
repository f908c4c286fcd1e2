/*
 * Holds a course id and the details returned for a voice task: task and request ids, duration,
 * times and status code.
 */
package com.zenronix.nbchat.admin.api.bo.nls;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

@Data
@JsonIgnoreProperties
public class AsrVoiceTaskContext implements Serializable {

    private String courseId;

    private String TaskId;

    private String RequestId;

    private Integer BizDuration;

    private Long SolveTime;

    private Long RequestTime;

    private Integer StatusCode;

    /**
     * Success is judged only by TaskId holding non-whitespace text, and StatusCode is not
     * consulted. For example "abc" gives true, while null, "" or " " give false.
     */
    public boolean isSuccess() {
        return StringUtils.isNotBlank(TaskId);
    }
}
