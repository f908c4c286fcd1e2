/*
 * Request to create a research task, with the same fields as ResearchTaskContext, where userId and
 * presetIds are marked @ParamNotNull.
 */
package com.zenronix.nbchat.robot.api.bo.research.task;

import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import com.zenronix.nicc.dc.base.annotions.ParamNotNull;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ResearchTaskCreateRequest implements Serializable {
    @ParamNotNull
    private String userId;
    private String tenantCode;
    /**
     * 会话ID
     */
    private String requestId;
    /**
     * 机器人类型
     */
    private String robotType;
    @ParamNotEmpty
    private String majorId;
    /**
     * 指定的文件ID列表
     */
    private List<String> fileIds;
    /**
     * 预置
     */
    @ParamNotNull
    private List<String> presetIds;
    /**
     * 参数定义
     */
    private String presetParam;
}
