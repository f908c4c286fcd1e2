package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 数字人-批量删除作品请求：删除用户 userId 的 taskIds 作品
 */
@Data
public class TdhBatchDeleteTaskReqBo extends BaseInfo implements Serializable {

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 待删除的作品（任务）ID
     */
    private List<String> taskIds;
}
