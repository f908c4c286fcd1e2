package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.task.NbchatTrainTaskWhiteListReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * Nbchat-培训中心 -考试人员管理
 *
 */
public interface NbchatTrainTaskWhiteListApi {

    /**
     * 批量、单个添加学员
     *
     * @param requestBO
     * @return
     */
    Rsp addWhiteList(NbchatTrainTaskWhiteListReqBO requestBO);

    /**
     * 查询任务下学员白名单列表
     * @param nbchatTrainTaskWhiteListReqBO
     * @return
     */
    RspList queryWhiteList(NbchatTrainTaskWhiteListReqBO nbchatTrainTaskWhiteListReqBO);

    /**
     * 删除白名单列表数据
     * @param requestBO
     * @return
     */
    Rsp deleteWhiteList(NbchatTrainTaskWhiteListReqBO requestBO);
}
