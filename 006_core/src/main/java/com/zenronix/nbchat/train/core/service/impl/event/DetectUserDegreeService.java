/*
 * Checks a user's training tasks and issues a certificate for each finished one. handle sets the
 * request's isDegree field to the NORMAL code, asks trainTaskApi for the user's task records, and
 * calls createDegreeApi once for each record whose status is "2", which the log reports as
 * completed. Both event listeners in this package call handle, and the fields they set on the
 * request decide what the query returns.
 */
package com.zenronix.nbchat.train.core.service.impl.event;

import com.alibaba.fastjson.JSON;
import com.zenronix.nbchat.train.api.bo.task.NbchatTaskRecordBO;
import com.zenronix.nbchat.train.api.bo.train.scene.NbchatTrainTaskBO;
import com.zenronix.nbchat.train.api.bo.train.scene.NbchatTrainTaskDegreeBO;
import com.zenronix.nbchat.train.api.trainTask.CreateDegreeApi;
import com.zenronix.nbchat.train.api.trainTask.TrainTaskApi;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DetectUserDegreeService {

    private static final Logger log = LoggerFactory.getLogger(DetectUserDegreeService.class);

    private final TrainTaskApi trainTaskApi;
    private final CreateDegreeApi createDegreeApi;

    public DetectUserDegreeService(TrainTaskApi trainTaskApi, CreateDegreeApi createDegreeApi) {
        this.trainTaskApi = trainTaskApi;
        this.createDegreeApi = createDegreeApi;
    }

    public void handle(NbchatTrainTaskBO request){
        log.info("检测用户证书：{}", JSON.toJSONString(request));
        // Overwrites any isDegree the caller set, so every query made from here uses the NORMAL
        // code; the caller's request object is changed in place.
        request.setIsDegree(EntityValidType.NORMAL.getCode());
        RspList rspList = trainTaskApi.queryTask(request);
        if (rspList.isSuccess() && !rspList.getRows().isEmpty()) {
            List<NbchatTaskRecordBO> rows = rspList.getRows();
            for(NbchatTaskRecordBO row : rows){
                if(("2").equals(row.getStatus())){
                    log.info("检测用户证书-用户[{}]的任务[{}|{}]已完成", request.getUserId(), row.getTaskId(),row.getTaskName());
                    NbchatTrainTaskDegreeBO bo = new NbchatTrainTaskDegreeBO();
                    bo.setTaskId(String.valueOf(row.getTaskId()));
                    bo.setTenantCode(request.getTenantCode());
                    bo.setUserId(request.getUserId());
                    // The response is only logged, so a failed issue neither stops the loop nor is
                    // retried here.
                    Rsp rsp = createDegreeApi.create(bo);
                    log.info("检测用户证书-发放证书结果：{}", rsp);
                }
            }
        } else {
            log.info("检测用户证书-未查询到此用户的任务列表：{}|{}", request.getTenantCode(), request.getUserId());
        }
    }

}
