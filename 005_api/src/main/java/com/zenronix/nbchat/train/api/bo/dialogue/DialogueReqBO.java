package com.zenronix.nbchat.train.api.bo.dialogue;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;

/**
 * 查询课程的场景对话
 */
@Data
public class DialogueReqBO extends BasePageInfo implements Serializable {

    /**
     * 课程ID
     */
    private String courseId;
}
