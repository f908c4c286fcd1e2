/*
 * Reports learning progress for a page of tenant users. userProgress fetches the users remotely
 * through NbchatSysTenantApi and copies each user into a progress object, then calData fills it
 * from TrainTaskApi. calData counts the user's tasks with start status "1" and how many of them
 * are finished, and formats a rate. The total returned is the tenant-user count, so paging follows
 * the user query, not the task query.
 */
package com.zenronix.nbchat.train.core.service.impl.trainTask;

import com.zenronix.nbchat.admin.api.NbchatSysTenantApi;
import com.zenronix.nbchat.admin.api.bo.SysTenantUserQueryRspBO;
import com.zenronix.nbchat.admin.api.bo.dept.SysDeptUserQueryReqBO;
import com.zenronix.nbchat.train.api.bo.task.NbchatTaskRecordBO;
import com.zenronix.nbchat.train.api.bo.train.scene.NbchatTrainTaskBO;
import com.zenronix.nbchat.train.api.bo.train.task.UserTaskProgressBO;
import com.zenronix.nbchat.train.api.trainTask.TrainTaskApi;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class UserTaskService {
    private static final Logger log = LoggerFactory.getLogger(UserTaskService.class);
    /**
     * Remote tenant service; calls time out after 5000 ms.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
    NbchatSysTenantApi nbchatSysTenantApi;
    private final TrainTaskApi trainTaskApi;

    public UserTaskService(TrainTaskApi trainTaskApi) {
        this.trainTaskApi = trainTaskApi;
    }

    public RspList userProgress(SysDeptUserQueryReqBO request) {
        log.info("学员学习进度查询:{}", request);

        RspList<SysTenantUserQueryRspBO> rspList = nbchatSysTenantApi.getTenantUsers(request);
        // A failed user query is returned unchanged to the caller.
        if (!rspList.isSuccess()) {
            return rspList;
        }

        List<UserTaskProgressBO> res = new ArrayList<>();

        List<SysTenantUserQueryRspBO> rows = rspList.getRows();
        for (SysTenantUserQueryRspBO row : rows) {
            UserTaskProgressBO bo = new UserTaskProgressBO();
            // Copies the matching user properties; the progress fields are filled afterwards by
            // calData.
            BeanUtils.copyProperties(row, bo);

            // 计算用户的学习进度
            calData(bo, request.getTenantCode(), row.getUserId());

            res.add(bo);
        }

        return BaseRspUtils.createSuccessRspList(res, rspList.getCount());
    }

    public void calData(UserTaskProgressBO bo, String tenantCode, String userId) {

        NbchatTrainTaskBO request = new NbchatTrainTaskBO();
        request.setTenantCode(tenantCode);
        request.setUserId(userId);
        // Only tasks with start status "1" for this user and tenant are queried.
        request.setStartStatus("1");
        RspList rspList = trainTaskApi.queryTask(request);

        // On failure the progress fields stay unset, and the user is still added to the result.
        if (!rspList.isSuccess()) {
            log.warn("查询用户学习任务失败:{}", rspList);
            return;
        }

        List<NbchatTaskRecordBO> rows = (List<NbchatTaskRecordBO>) rspList.getRows();

        // 获取学习完成数、
        long finished = rows.stream().filter(v -> v.getFinishStatus().equals("1")).count();
        bo.setFinished((int) finished);
        bo.setShouldFinished((int)rspList.getCount());

        // 计算完成率
        if (bo.getShouldFinished() > 0) {
            // For example, 3 finished of 4 gives "75.00%"; with no tasks the rate is "0.00%".
            bo.setFinishedRate(String.format("%.2f", finished * 100.0 / rspList.getCount()) + "%");
        } else {
            bo.setFinishedRate("0.00%");
        }

    }

}
