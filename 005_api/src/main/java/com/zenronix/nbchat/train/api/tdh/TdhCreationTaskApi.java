package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhCreationTaskReqBo;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCreationTaskRspBo;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nbchat.train.api.bo.tdh.TdhBatchDeleteTaskReqBo;

/**
 * <p>
 * description: (TrainTdhTaskRecord)接口
 * </p>
 */
public interface TdhCreationTaskApi {

    /**
     * 查询创作任务列表
     */
    RspList<TdhCreationTaskRspBo> getCreationList(TdhCreationTaskReqBo reqBo);

    /**
     * 查询创作任务详情
     */
    Rsp<TdhCreationTaskRspBo> getCreationInfo(TdhCreationTaskReqBo reqBo);

    /**
     * 删除创作任务
     */
    Rsp delete(TdhCreationTaskReqBo reqBo);

    /**
     * 更新创作任务
     */
    Rsp update(TdhCreationTaskReqBo reqBo);

    /**
     * 批量删除创作任务
     */
    Rsp batchDelete(TdhBatchDeleteTaskReqBo request);
}
