/*
 * Answers certificate queries with PageHelper paging. Each method calls startPage immediately
 * before one mapper query and reads rows and the total from the Page object, not from the mapper's
 * return value. list returns certificate records with department, post and task-description names
 * added. analysis returns rows from the mapper's analysis query unchanged. newAnalysis adds
 * target-user counts and completion rates for each statistics row, using NameMapper for the user
 * sets and TrainTaskServiceImpl.handleStatus for each user's status.
 */
package com.zenronix.nbchat.train.core.service.impl.trainTask;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.train.api.bo.task.NbchatTaskRecordBO;
import com.zenronix.nbchat.train.api.bo.train.scene.NbchatTrainTaskDegreeBO;
import com.zenronix.nbchat.train.api.trainTask.QueryDegreeApi;
import com.zenronix.nbchat.train.mapper.NameMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainTaskDegreeMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainTaskDegree;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 说明: 查询培训证书
 * <p>
 */
@Service
public class QueryDegreeServiceImpl implements QueryDegreeApi {

    private static final Logger log = LoggerFactory.getLogger(QueryDegreeServiceImpl.class);

    @Resource
    NbchatTrainTaskDegreeMapper nbchatTrainTaskDegreeMapper;

    @Resource
    TrainTaskServiceImpl trainTaskService;

    @Resource
    NameMapper nameMapper;

    @Override
    public RspList list(NbchatTrainTaskDegreeBO request) {
        log.info("查询证书请求参数：{}", request);

        // 将UserId去除
        NbchatTrainTaskDegree po = new NbchatTrainTaskDegree();
        BeanUtils.copyProperties(request, po);

        // The copied user id is cleared so that queries from other channels see all users'
        // certificates; only the "userClient" channel restores it and limits results to the
        // caller's own records.
        po.setUserId(null);

        // userClient为用户前台请求
        if (StringUtils.isNotEmpty(request.getChannelCode()) && "userClient".equals(request.getChannelCode())) {
            po.setUserId(request.getUserId());
        }

        // startPage applies to the next query, which is selectAll; that call's return value is
        // ignored because the paged rows arrive in page.
        Page<NbchatTrainTaskDegree> page = PageHelper.startPage(request.getPage(), request.getLimit());
        nbchatTrainTaskDegreeMapper.selectAll(po);
        List<NbchatTrainTaskDegree> result = page.getResult();
        List<NbchatTrainTaskDegreeBO> list = new ArrayList<>();
        NiccCommonUtil.copyList(result, list, NbchatTrainTaskDegreeBO.class);
        // Each row costs up to three extra lookups: department name, post name and task
        // description.
        for (NbchatTrainTaskDegreeBO degreeBO : list) {
            // 获取部门名称、岗位名称
            if (StringUtils.isNotEmpty(degreeBO.getDeptId())) {
                String deptName = nameMapper.queryOrganizeName(degreeBO.getDeptId());
                degreeBO.setDeptName(deptName);
            }

            if (StringUtils.isNotEmpty(degreeBO.getPostId())) {
                String postName = nameMapper.queryPostName(degreeBO.getPostId());
                degreeBO.setPostName(postName);
            }

            // Looked up for every row, including rows whose task id is empty.
            String desc = nameMapper.queryTaskFiled(degreeBO.getTaskId());
            degreeBO.setDegreeDesc(desc);
        }

        return BaseRspUtils.createSuccessRspList(list, page.getTotal());
    }

    @Override
    public RspList analysis(NbchatTrainTaskDegreeBO request) {
        log.info("证书统计请求参数：{}", request);
        // Paging applies to the analysis query that follows; filtering is by tenant, department
        // and certificate name only.
        Page<NbchatTrainTaskDegree> page = PageHelper.startPage(request.getPage(), request.getLimit());
        nbchatTrainTaskDegreeMapper.analysis(request.getTenantCode(),
                request.getDeptId(), request.getDegreeName());
        List<NbchatTrainTaskDegreeBO> boList = new ArrayList<>();
        NiccCommonUtil.copyList(page.getResult(), boList, NbchatTrainTaskDegreeBO.class);
        return BaseRspUtils.createSuccessRspList(boList, page.getTotal());
    }


    @Override
    public RspList newAnalysis(NbchatTrainTaskDegreeBO request) {
        log.info("新证书统计请求参数：{}", request);

        // Durations are measured in milliseconds and only logged.
        long time = new Date().getTime();
        Page<NbchatTrainTaskDegree> page = PageHelper.startPage(request.getPage(), request.getLimit());
        NbchatTrainTaskDegree cond = new NbchatTrainTaskDegree();
        BeanUtils.copyProperties(request, cond);
        nbchatTrainTaskDegreeMapper.newAnalysis(cond);
        log.info("查询证书统计耗时：{}", new Date().getTime() - time);

        // 获取机构名称、找到所有用户
        List<NbchatTrainTaskDegreeBO> list = new ArrayList<>();
        NiccCommonUtil.copyList(page.getResult(), list, NbchatTrainTaskDegreeBO.class);


        long times = new Date().getTime();
        for (NbchatTrainTaskDegreeBO degreeBO : list) {

            // 机构名称
            if (StringUtils.isNotEmpty(degreeBO.getDeptId())) {
                // Both names are looked up only when the department id is present, although the
                // first uses the target id.
                String TargetName = nameMapper.queryOrganizeName(degreeBO.getTargetId());
                String deptName = nameMapper.queryOrganizeName(degreeBO.getDeptId());
                degreeBO.setTargetName(TargetName);
                degreeBO.setDeptName(deptName);
            }


            // 获取发放机构下面的用户，支持下级的情况
            long time1 = new Date().getTime();
            if (StringUtils.isNotEmpty(degreeBO.getTaskId())) {
                Set<String> userIds = new HashSet<>();
                // parseInt throws NumberFormatException for a non-numeric task id, and nothing in
                // this method catches it.
                int taskId = Integer.parseInt(degreeBO.getTaskId());
                // 获取发放部门下的所有用户
                getSetUsers(userIds, degreeBO.getSupportSubDept(), degreeBO.getPostId(), request.getTenantCode(), degreeBO.getDeptId());

                // 设置用户数量
                degreeBO.setTargetUserCount(userIds.size());
                // 统计完成率
                int finishUserCount = 0;
                for (String userId : userIds) {
                    NbchatTaskRecordBO taskBO = new NbchatTaskRecordBO();
                    // handleStatus fills the status on taskBO, and only status "2" counts as
                    // finished; this runs one status query per target user.
                    trainTaskService.handleStatus(taskId, userId, taskBO);
                    if ("2".equals(taskBO.getStatus())) {
                        finishUserCount++;
                    }
                }

                degreeBO.setFinishUserCount(finishUserCount);

                if (degreeBO.getTargetUserCount() != 0) {
                    // For example, 3 finished out of 8 users gives "37.50%"; with zero target
                    // users the rate stays unset.
                    String rate = String.format("%.2f%%", (float) finishUserCount / degreeBO.getTargetUserCount() * 100);
                    degreeBO.setFinishRate(rate);
                }
            }
            log.info("查询单个机构下面的用户：{}", new Date().getTime() - time1);

            // 岗位名称
            if (StringUtils.isNotEmpty(degreeBO.getPostId())) {
                // The post id is a comma-separated list, so "p1,p2" becomes the two post names
                // joined by a comma in the same order.
                String postNameStr = Arrays.stream(degreeBO.getPostId().split(","))
                        .map(nameMapper::queryPostName)
                        .collect(Collectors.joining(","));

                degreeBO.setPostName(postNameStr);

            }
        }

        log.info("查询全部的用户耗时：{}", new Date().getTime() - times);
        return BaseRspUtils.createSuccessRspList(list, page.getTotal());
    }

    /**
     * Adds the users matching the department, post and sub-department flag to the caller's set;
     * the returned string is always empty, and newAnalysis ignores it.
     */
    public String getSetUsers(Set<String> userIds, String supportSubDept, String postId, String tenantCode, String deptId) {
        // 多岗位逻辑
        Set<String> users = nameMapper.queryDeptPostUser(deptId, supportSubDept, postId, tenantCode);
        userIds.addAll(users);
        return "";
    }
}
