package com.zenronix.nbchat.train.api.trainTask;

import com.zenronix.nbchat.train.api.bo.train.scene.NbchatTrainTaskBO;
import com.zenronix.nbchat.train.api.bo.train.scene.NbchatTrainTaskConfigBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 学习任务接口
 *
 */
public interface TrainTaskApi {

    /**
     * 保存学习任务
     */
    Rsp save(NbchatTrainTaskConfigBO request);

    /**
     * 查询学习任务列表
     */
    RspList list(NbchatTrainTaskBO request);

    /**
     * 查询学习任务明细
     */
    Rsp info(NbchatTrainTaskBO request);

    /**
     * 查询用户的学习任务
     */
    RspList queryTask(NbchatTrainTaskBO request);

    /**
     * 查询学习任务-不同类型课程
     */
    RspList queryTaskCourse(NbchatTrainTaskBO request);

    /**
     * 查询学习任务分析
     */
    RspList analysis(NbchatTrainTaskBO request);

    /**
     * 查询学习任务课程列表
     */
    RspList queryTaskCourseList(NbchatTrainTaskBO request);

}
