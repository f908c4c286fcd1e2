/*
 * Query request for research tasks within one session, where requestId is the only annotated field
 * and the other fields carry no annotation.
 */
package com.zenronix.nbchat.robot.api.bo.research.task;

import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ResearchTaskQueryRequest implements Serializable {
    private String userId;
    /**
     * dataId appears in none of the other task classes shown here.
     */
    private String dataId;
    private String tenantCode;
    /**
     * 会话ID
     */
    @ParamNotEmpty
    private String requestId;
    /**
     * 机器人类型
     */
    private String robotType;
    private String majorId;
    /**
     * 任务使用的文件
     */
    private List<String> fileIds;
    /**
     * 任务使用的预设
     */
    private List<String> presetIds;
}
