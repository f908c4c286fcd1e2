/*
 * Paged request for task whitelist operations, carrying the caller's userId and one untyped list.
 */
package com.zenronix.nbchat.train.api.bo.task;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 学习任务白名单请求。nbchatTrainTaskWhiteList 在新增时是白名单记录（tenantCode、userId），
 * 在删除时是白名单ID，所以声明为原始类型 List。
 */
@Data
public class NbchatTrainTaskWhiteListReqBO extends BasePageInfo implements Serializable {

    private String userId;

    /**
     * Because the list is raw, its elements come back as Object and must be cast to whatever the
     * operation expects.
     */
    private List nbchatTrainTaskWhiteList;
}
