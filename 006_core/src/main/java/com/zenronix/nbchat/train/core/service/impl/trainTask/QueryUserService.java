/*
 * Resolves which user ids a training task targets, by one of two routes. getDeptPostUsers gathers
 * users from every department linked to the task, filtered by posts and optionally including
 * sub-departments, and removes duplicates. getUsers reads the task's explicit user relations. Both
 * return a new list, which is empty when the task has no relations.
 */
package com.zenronix.nbchat.train.core.service.impl.trainTask;

import com.zenronix.nbchat.train.mapper.NameMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainTaskDeptRelMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainTaskUserRelMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainTaskDeptRel;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainTaskUserRel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class QueryUserService {

    private static final Logger log = LoggerFactory.getLogger(QueryUserService.class);
    @Resource
    private NbchatTrainTaskDeptRelMapper nbchatTrainTaskDeptRelMapper;
    @Resource
    private NbchatTrainTaskUserRelMapper nbchatTrainTaskUserRelMapper;

    @Resource
    private NameMapper nameMapper;

    /**
     * 获取部门、岗位下所有用户
     *
     * @param taskId         任务id
     * @param supportSubDept 是否支持下级部门
     * @param postId         岗位id
     * @param tenantCode     项目编号
     */
    public List<String> getDeptPostUsers(Integer taskId, String supportSubDept, String postId, String tenantCode) {
        // Returned empty when the task has no linked departments.
        List<String> userIds = new ArrayList<>();

        NbchatTrainTaskDeptRel po = new NbchatTrainTaskDeptRel();
        po.setTaskId(taskId);
        List<NbchatTrainTaskDeptRel> taskDeptRels = nbchatTrainTaskDeptRelMapper.selectAll(po);
        if (CollectionUtils.isEmpty(taskDeptRels)) {
            return userIds;
        }

        for (NbchatTrainTaskDeptRel taskDeptRel : taskDeptRels) {
            // 获取机构下、岗位下所有用户
            List<String> postIds = Arrays.asList(postId.split(","));
            // The same post list and sub-department flag apply to each linked department.
            Set<String> users = nameMapper.queryDeptPostListUser(taskDeptRel.getDeptId(), supportSubDept, postIds, tenantCode);
            userIds.addAll(users);
        }
        // distinct keeps the first occurrence in order, so a user reached through several
        // departments appears once.
        userIds = userIds.stream().distinct().collect(Collectors.toCollection(ArrayList::new));

        log.info("获取部门、岗位下所有用户：{}|{}|{}|{}|{}", taskId, supportSubDept, postId, tenantCode, userIds.size());
        return userIds;
    }

    /**
     * 获取指定用户
     *
     * @param taskId 任务id
     */
    public List<String> getUsers(Integer taskId) {
        NbchatTrainTaskUserRel po = new NbchatTrainTaskUserRel();
        po.setTaskId(taskId);
        List<NbchatTrainTaskUserRel> userRels = nbchatTrainTaskUserRelMapper.queryAll(po);
        if (CollectionUtils.isEmpty(userRels)) {
            return new ArrayList<>();
        }
        // Returns one user id per relation row, with no deduplication.
        return userRels.stream().map(NbchatTrainTaskUserRel::getUserId).collect(Collectors.toList());
    }

}
