/*
 * Holds a learner's userId plus the course or session key that picks one dialogue session record.
 */
package com.zenronix.nbchat.train.api.bo.dialogue;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;

/**
 * 查询单次会话记录：课程ID和会话ID任填其一
 */
@Data
public class DialogueSessionQueryReqBO extends BaseInfo implements Serializable {

    /**
     * userId is set alongside whichever of the two keys is given.
     */
    private String userId;
    /**
     * 课程ID
     */
    private String courseId;
    /**
     * 会话ID
     */
    private String sessionId;
}
