package com.zenronix.nbchat.train.api.bo.train.scene;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 *@Description 培训任务
 */
@Data
public class NbchatTrainTaskConfigBO implements Serializable {

    /**
     * 用户id
     */
    private String userId;
    /**
     * 租户code
     */
    private String tenantCode;
    /**
     * 培训任务
     */
    private NbchatTrainTaskBO taskConfig;

    /**
     * 课程关联列表
     */
    private List<NbchatTrainTaskCourseRelBO> courseRelList;
}
