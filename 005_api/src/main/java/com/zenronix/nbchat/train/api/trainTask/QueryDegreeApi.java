package com.zenronix.nbchat.train.api.trainTask;

import com.zenronix.nbchat.train.api.bo.train.scene.NbchatTrainTaskDegreeBO;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 学习任务证书查询接口
 *
 */
public interface QueryDegreeApi {

    /**
     * 查询证书列表
     */
    RspList list(NbchatTrainTaskDegreeBO request);

    /**
     * 证书统计分析
     */
    RspList analysis(NbchatTrainTaskDegreeBO request);

    /**
     * 证书统计分析(新)
     */
    RspList newAnalysis(NbchatTrainTaskDegreeBO request);

}
