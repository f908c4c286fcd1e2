package com.zenronix.nbchat.train.api.trainTask;

import com.zenronix.nbchat.train.api.bo.train.scene.NbchatTrainTaskDegreeBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * 学习任务证书生成接口
 *
 */
public interface CreateDegreeApi {

    /**
     * 生成证书图片
     */
    Rsp makeDegree(String degreeId) throws Exception;

    /**
     * 创建证书
     */
    Rsp create(NbchatTrainTaskDegreeBO request);

}
