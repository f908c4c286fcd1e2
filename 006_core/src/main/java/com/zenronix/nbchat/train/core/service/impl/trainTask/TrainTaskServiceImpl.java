/*
 * Manages learning tasks: saving a task with its department, user and course links, listing and
 * detailing tasks for administrators, finding the tasks that apply to one learner by department
 * and post, and computing per-task completion figures. save writes the task row first so its
 * generated id can key every link table written after it. The learner-facing queries go through
 * handleStatus, which loads a task's linked courses, drops those not on shelf, merges each course
 * with the user's training record and decides completion with checkIsFinish. Department names and
 * target-user sets come from getDeptNamesAndSetUsers, which fills a set the caller passes in.
 * Paged queries call PageHelper.startPage right before the mapper query it applies to, and the
 * returned Page then holds that query's rows and total.
 */
package com.zenronix.nbchat.train.core.service.impl.trainTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.train.api.bo.eums.CourseType;
import com.zenronix.nbchat.train.api.bo.eums.StateEnum;
import com.zenronix.nbchat.train.api.bo.task.CourseFinishInfo;
import com.zenronix.nbchat.train.api.bo.task.NbchatTaskRecordBO;
import com.zenronix.nbchat.train.api.bo.train.scene.NbchatTaskInfoBO;
import com.zenronix.nbchat.train.api.bo.train.scene.NbchatTrainTaskBO;
import com.zenronix.nbchat.train.api.bo.train.scene.NbchatTrainTaskConfigBO;
import com.zenronix.nbchat.train.api.bo.train.scene.NbchatTrainTaskCourseRelBO;
import com.zenronix.nbchat.train.api.trainTask.TrainTaskApi;
import com.zenronix.nbchat.train.mapper.NameMapper;
import com.zenronix.nbchat.train.mapper.NbchatExamTestRecordMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainCourseMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainRecordMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainTaskCourseRelMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainTaskDegreeMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainTaskDeptRelMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainTaskMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainTaskUserRelMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainTaskWhiteListMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourse;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainRecord;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainTask;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainTaskCourseRel;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainTaskDegree;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainTaskDeptRel;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainTaskWhiteList;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 学习任务
 */
@Service
public class TrainTaskServiceImpl implements TrainTaskApi {
    private static final Logger log = LoggerFactory.getLogger(TrainTaskServiceImpl.class);

    @Resource
    private NbchatTrainTaskMapper nbchatTrainTaskMapper;
    @Resource
    private NbchatTrainTaskCourseRelMapper nbchatTrainTaskCourseRelMapper;
    /**
     * Shared lookup mapper used for display names, a user's department and posts, course counts
     * and finished-user counts.
     */
    @Resource
    private NameMapper nameMapper;
    @Resource
    private NbchatTrainRecordMapper nbchatTrainRecordMapper;
    @Resource
    private NbchatTrainTaskWhiteListMapper nbchatTrainTaskWhiteListMapper;
    @Resource
    private NbchatTrainCourseMapper nbchatTrainCourseMapper;
    @Resource
    private NbchatTrainTaskDeptRelMapper nbchatTrainTaskDeptRelMapper;
    @Resource
    private NbchatExamTestRecordMapper nbchatExamTestRecordMapper;
    @Resource
    private NbchatTrainTaskDegreeMapper nbchatTrainTaskDegreeMapper;
    @Resource
    private NbchatTrainTaskUserRelMapper nbchatTrainTaskUserRelMapper;

    @Override
    @Transactional
    public Rsp save(NbchatTrainTaskConfigBO request) {
        log.info("保存学习任务信息：{}", request);
        NbchatTrainTaskBO taskConfig = request.getTaskConfig();
        Integer taskId = request.getTaskConfig().getId();
        if (ObjectUtils.isEmpty(taskId)) {
            // add
            NbchatTrainTask trainTask = new NbchatTrainTask();
            BeanUtils.copyProperties(taskConfig, trainTask);
            trainTask.setCreateUser(request.getUserId());
            trainTask.setTenantCode(request.getTenantCode());
            // The id is read back from trainTask after this insert, so the department, user and
            // course link rows below depend on the mapper filling in the generated key.
            nbchatTrainTaskMapper.insertSelective(trainTask);
            taskId = trainTask.getId();
            // Writes the new id back into the request's config object, so the caller's object also
            // carries it.
            taskConfig.setId(taskId);
            // Empty or null department and user lists insert no link rows.
            if (CollectionUtils.isNotEmpty(taskConfig.getDeptIds())) {
                nbchatTrainTaskDeptRelMapper.insertBatch(taskId, taskConfig.getDeptIds());
            }
            if (CollectionUtils.isNotEmpty(taskConfig.getTargetUserIds())) {
                nbchatTrainTaskUserRelMapper.insertBatch(taskId, taskConfig.getTargetUserIds());
            }
            List<NbchatTrainTaskCourseRelBO> courseRelList = request.getCourseRelList();
            if (CollectionUtils.isNotEmpty(courseRelList)) {
                for (NbchatTrainTaskCourseRelBO relBO : courseRelList) {
                    NbchatTrainTaskCourseRel po = new NbchatTrainTaskCourseRel();
                    BeanUtils.copyProperties(relBO, po);
                    // The course link table keys tasks by a string, so the integer id is
                    // converted.
                    po.setTaskId(String.valueOf(trainTask.getId()));
                    nbchatTrainTaskCourseRelMapper.insertSelective(po);
                }
            }
        } else {
            // update
            NbchatTrainTask trainTask = new NbchatTrainTask();
            BeanUtils.copyProperties(taskConfig, trainTask);
            trainTask.setUpdateUser(request.getUserId());

            List<String> deptIds = taskConfig.getDeptIds();
            List<String> userIds = taskConfig.getTargetUserIds();
            // Only the target mode present in the request is replaced. With users but no
            // departments, both link tables are cleared, the users are re-inserted and postId is
            // blanked, so the task loses its post filter. With departments but no users, the same
            // happens for departments but postId is left as copied. If both lists are empty or
            // both are filled, neither branch runs and the existing links stay.
            if (CollectionUtils.isEmpty(deptIds) && CollectionUtils.isNotEmpty(userIds)) {
                // 部门参训为空，用户指定，清空部门，指定岗为空，更新指定人
                nbchatTrainTaskDeptRelMapper.deleteByTaskId(taskId);
                nbchatTrainTaskUserRelMapper.deleteByTaskId(taskId);
                nbchatTrainTaskUserRelMapper.insertBatch(taskId, userIds);
                trainTask.setPostId("");
            }
            if (CollectionUtils.isEmpty(userIds) && CollectionUtils.isNotEmpty(deptIds)) {
                // 用户指定为空，部门指定，清空用户，更新部门
                nbchatTrainTaskUserRelMapper.deleteByTaskId(taskId);
                nbchatTrainTaskDeptRelMapper.deleteByTaskId(taskId);
                nbchatTrainTaskDeptRelMapper.insertBatch(taskId, deptIds);
            }

            // The task row is updated after the link tables, all within the same transaction.
            nbchatTrainTaskMapper.update(trainTask);
            // 删除原有到课程关联信息
            if (CollectionUtils.isNotEmpty(request.getCourseRelList())) {
                nbchatTrainTaskCourseRelMapper.deleteByTaskId(String.valueOf(trainTask.getId()));
                List<NbchatTrainTaskCourseRelBO> courseRelList = request.getCourseRelList();
                if (CollectionUtils.isNotEmpty(courseRelList)) {
                    for (NbchatTrainTaskCourseRelBO relBO : courseRelList) {
                        NbchatTrainTaskCourseRel po = new NbchatTrainTaskCourseRel();
                        BeanUtils.copyProperties(relBO, po);
                        po.setTaskId(String.valueOf(trainTask.getId()));
                        nbchatTrainTaskCourseRelMapper.insertSelective(po);
                    }
                }
            }
        }

        return BaseRspUtils.createSuccessRsp(taskId);
    }

    /**
     * Administrator task list. startPage is bound to the selectList call right after it, and the
     * rows are read from page rather than from that call's return value. Each row is then enriched
     * with extra lookups for department names, post names, course count, creator and updater names
     * and target users.
     */
    @Override
    public RspList list(NbchatTrainTaskBO request) {
        log.info("查询学习任务列表：{}", request);
        NbchatTrainTask cond = new NbchatTrainTask();
        BeanUtils.copyProperties(request, cond);
        Page<NbchatTrainTask> page = PageHelper.startPage(request.getPage(), request.getLimit());
        nbchatTrainTaskMapper.selectList(cond);
        List<NbchatTrainTaskBO> res = new ArrayList<>();
        NiccCommonUtil.copyList(page.getResult(), res, NbchatTrainTaskBO.class);
        for (NbchatTrainTaskBO re : res) {
            // 部门
            String deptNames = getDeptNamesAndSetUsers(re.getId(), new HashSet<>(), "0", null, request.getTenantCode());
            re.setDeptName(deptNames);
            // 岗位
            String postNameStr = Arrays.stream(re.getPostId().split(",")).map(nameMapper::queryPostName).collect(Collectors.joining(","));
            re.setPostName(postNameStr);
            // 学习课程数量
            int taskCount = nameMapper.queryTaskCount(re.getId());
            re.setTaskCount(taskCount);
            // 任务创建人
            String userName = nameMapper.queryUserName(re.getCreateUser(), re.getTenantCode());
            re.setCreateUserName(userName);
            // 任务最后更新人
            String updateUserName = nameMapper.queryUserName(re.getUpdateUser(), re.getTenantCode());
            re.setUpdateUserName(updateUserName);
            // 指定用户信息
            List<JSONObject> taskUserRels = nbchatTrainTaskUserRelMapper.queryUserName(re.getId(), request.getTenantCode());
            if (CollectionUtils.isNotEmpty(taskUserRels)) {
                re.setTargetUserInfoList(taskUserRels);
            }
        }
        // The total comes from the Page, so it counts all matching tasks and not just this page.
        return BaseRspUtils.createSuccessRspList(res, page.getTotal());
    }

    @Override
    public Rsp info(NbchatTrainTaskBO request) {
        log.info("查询学习任务明细：{}", request);
        NbchatTrainTaskConfigBO info = new NbchatTrainTaskConfigBO();
        NbchatTrainTask trainTask = nbchatTrainTaskMapper.queryById(request.getId());
        // A missing task still yields a success response, with a message string as its data
        // instead of a config object.
        if (ObjectUtils.isEmpty(trainTask)) {
            return BaseRspUtils.createSuccessRsp("未查询到学习任务信息");
        }
        NbchatTrainTaskBO taskConfig = new NbchatTrainTaskBO();
        BeanUtils.copyProperties(trainTask, taskConfig);
        info.setTaskConfig(taskConfig);

        // dept
        NbchatTrainTaskDeptRel po = NbchatTrainTaskDeptRel.builder().taskId(request.getId()).build();
        List<NbchatTrainTaskDeptRel> taskDeptRels = nbchatTrainTaskDeptRelMapper.selectAll(po);
        if (CollectionUtils.isNotEmpty(taskDeptRels)) {
            List<String> deptIds = taskDeptRels.stream().map(NbchatTrainTaskDeptRel::getDeptId).collect(Collectors.toList());
            info.getTaskConfig().setDeptIds(deptIds);
        }
        List<JSONObject> taskUserRels = nbchatTrainTaskUserRelMapper.queryUserName(request.getId(), request.getTenantCode());
        if (CollectionUtils.isNotEmpty(taskUserRels)) {
            info.getTaskConfig().setTargetUserInfoList(taskUserRels);
        }

        // course
        List<NbchatTrainTaskCourseRel> rels = nbchatTrainTaskCourseRelMapper.selectByTaskId(String.valueOf(request.getId()));
        if (CollectionUtils.isNotEmpty(rels)) {
            List<NbchatTrainTaskCourseRelBO> courseRelList = new ArrayList<>();
            for (NbchatTrainTaskCourseRel rel : rels) {
                NbchatTrainCourse course = nbchatTrainCourseMapper.selectByPrimaryKey(rel.getCourseId());
                // Courses not on shelf are skipped with a warning, so the returned list can be
                // shorter than the task's links.
                if (!StateEnum.COURSE.ON.getCode().equals(course.getCourseState())) {
                    log.warn("课程未上架：{}", course);
                    continue;
                }
                NbchatTrainTaskCourseRelBO bo = new NbchatTrainTaskCourseRelBO();
                BeanUtils.copyProperties(rel, bo);
                // The object is added before its state fields are set; since the list holds the
                // same reference, those later fields still appear in the result.
                courseRelList.add(bo);
                bo.setCourseState(course.getCourseState());
                bo.setTestPaperState(course.getTestPaperState());
                bo.setDialogueState(course.getSceneState());

                int i = nbchatTrainRecordMapper.countVideo(course.getCourseId());
                bo.setVideoCount(i);
            }
            info.setCourseRelList(courseRelList);
        }
        return BaseRspUtils.createSuccessRsp(info);
    }

    @Override
    public RspList queryTask(NbchatTrainTaskBO request) {
        log.info("查询学习任务：{}", request);
        String userId = request.getUserId();
        String tenantCode = request.getTenantCode();
        if (inWhiteList(tenantCode, userId)) {
            // 白名单不查课程
            return BaseRspUtils.createSuccessRspList(new ArrayList<>());
        }
        List<NbchatTaskRecordBO> res = new ArrayList<>();
        // Both the department and the post list are required; without either, the method returns
        // an empty success list instead of querying tasks.
        String deptId = nameMapper.queryDeptId(userId, tenantCode);
        List<String> postIds = nameMapper.queryPostId(userId, tenantCode);
        if (StringUtils.isEmpty(deptId) || CollectionUtils.isEmpty(postIds)) {
            // 没查到部门岗位
            log.info("未查询到用户关联的部门、岗位信息:{}|{}", userId, tenantCode);
            return BaseRspUtils.createSuccessRspList(new ArrayList<>());
        }
        // 按用户所处部门、岗位查询关联的学习任务
        for (String postId : postIds) {
            NbchatTrainTask cond = NbchatTrainTask.builder()
                    .startStatus(request.getStartStatus())
                    .id(request.getId())
                    .deptId(deptId)
                    .postId(postId)
                    .isDegree(request.getIsDegree())
                    .userId(userId)
                    .build();
            List<NbchatTrainTask> trainTasks = nbchatTrainTaskMapper.selectAllBySubDept(cond);
            if (CollectionUtils.isEmpty(trainTasks)) {
                continue;
            }
            for (NbchatTrainTask task : trainTasks) {
                // A task can match through several of the user's posts. The ids already collected
                // are rebuilt from res on each pass, so each task is added once.
                List<Integer> taskIds = res.stream().map(NbchatTaskRecordBO::getTaskId).collect(Collectors.toList());
                if (taskIds.contains(task.getId())) {
                    continue;
                }
                NbchatTaskRecordBO bo = new NbchatTaskRecordBO();
                bo.setIsDegree(task.getIsDegree());
                bo.setTaskName(task.getTaskName());
                bo.setTaskId(task.getId());
                bo.setDegreeName(task.getDegreeName());
                bo.setDegreeDesc(task.getDegreeDesc());
                bo.setStartStatus(task.getStartStatus());
                bo.setUpdateTime(task.getUpdateTime());
                // handleStatus sets status "1" when any course has a training record and "2" when
                // all on-shelf courses are finished. It also fills the course list.
                this.handleStatus(task.getId(), userId, bo);
                // 任务已过期
                if (ObjectUtils.isNotEmpty(task.getEndTime()) && task.getEndTime().before(new Date())) {
                    bo.setStatus("3");
                }
                // 判断是否颁发学位
                NbchatTrainTaskDegree degree = nbchatTrainTaskDegreeMapper.queryDegree(String.valueOf(task.getId()), userId);
                // "1" when a degree record exists for this task and user, "0" otherwise.
                bo.setHasDegree(ObjectUtils.isNotEmpty(degree) ? "1" : "0");
                res.add(bo);
            }
        }
        // 按照更新时间排序
        res = res.stream().sorted(Comparator.comparing(NbchatTaskRecordBO::getUpdateTime).reversed()).collect(Collectors.toList());
        return BaseRspUtils.createSuccessRspList(res);
    }

    @Override
    public RspList queryTaskCourse(NbchatTrainTaskBO request) {
        log.info("查询学习任务-不同类型课程：{}", request);
        RspList rspList = this.queryTask(request);
        if (rspList.isSuccess() && !CollectionUtils.isEmpty(rspList.getRows())) {
            List<CourseFinishInfo> list = new ArrayList<>();
            List<NbchatTaskRecordBO> res = rspList.getRows();
            if (CourseType.normal.getCode().equals(request.getCourseType())) {
                // 只保留学习视频课程
                list = res.stream().flatMap(record -> record.getInfoList().stream())
                        .filter(v -> v.getIsStudyVideo().equals("1"))
                        .distinct().collect(Collectors.toList());
            }
            if (CourseType.exam.getCode().equals(request.getCourseType())) {
                // 只保留课后测试课程
                list = res.stream().flatMap(record -> record.getInfoList().stream())
                        .filter(v -> v.getIsAfterTest().equals("1"))
                        .distinct().collect(Collectors.toList());
            }
            // 分页查询课程
            int total = list.size();
            list = list.stream()
                    .skip((request.getPage() - 1) * request.getLimit())
                    .limit(request.getLimit())
                    .collect(Collectors.toList());
            return BaseRspUtils.createSuccessRspList(list, total);
        }
        return BaseRspUtils.createSuccessRspList(new ArrayList<>());
    }

    @Override
    public RspList analysis(NbchatTrainTaskBO request) {
        log.info("查询学习任务分析：{}", request);
        // Taken before cond is built, so it keeps the request's department filter while the lists
        // on cond are narrowed below. It is later passed to the overload for the
        // first-filter-department substitution.
        List<String> deptIds = new ArrayList<>();
        deptIds.addAll(request.getDeptIds());
        NbchatTrainTask cond = new NbchatTrainTask();
        BeanUtils.copyProperties(request, cond);
        // When atDeptIds is given, targetIds and deptIds are both intersected with it. For
        // example, targetIds [a,b] with atDeptIds [b,c] becomes [b], and deptIds [x] becomes []
        // and then [""], so neither list reaches the query empty.
        if (cond.getAtDeptIds() != null && cond.getAtDeptIds().size() != 0) {
            cond.getTargetIds().retainAll(cond.getAtDeptIds()); // 交集
            cond.getDeptIds().retainAll(cond.getAtDeptIds()); // 交集
            if (cond.getTargetIds().isEmpty()) {
                cond.getTargetIds().add("");
            }
            if (cond.getDeptIds().isEmpty()) {
                cond.getDeptIds().add("");
            }
        } else if (cond.getTargetIds() != null && cond.getTargetIds().size() > 0) {
            cond.getTargetIds().removeAll(cond.getDeptIds()); // 剔除已在部门列表中的目标
        }

        // Paging applies to the selectAll call right after it, and an empty page ends the method
        // early with an empty list and no total.
        Page<NbchatTrainTask> page = PageHelper.startPage(request.getPage(), request.getLimit());
        nbchatTrainTaskMapper.selectAll(cond);
        if (CollectionUtils.isEmpty(page.getResult())) {
            return BaseRspUtils.createSuccessRspList(new ArrayList<>());
        }
        List<NbchatTaskInfoBO> res = new ArrayList<>();
        for (NbchatTrainTask trainTask : page.getResult()) {
            Integer taskId = trainTask.getId();
            NbchatTaskInfoBO bo = new NbchatTaskInfoBO();
            BeanUtils.copyProperties(trainTask, bo);
            // 岗位
            List<Integer> postIds = Arrays.stream(trainTask.getPostId().split(",")).filter(StringUtils::isNotBlank).map(item -> Integer.parseInt(item.trim())).collect(Collectors.toList());
            // postIds comes from splitting the comma-separated post field and trimming each part,
            // e.g. "3, 7" gives [3, 7]. Blank parts are skipped, so "" gives []. A non-numeric
            // part throws NumberFormatException.
            List<String> postNameArr = nameMapper.queryPostName_opt(postIds);
            String postNameStr = postNameArr.stream().filter(Objects::nonNull).collect(Collectors.joining(","));
            bo.setPostName(postNameStr);
            // 部门
            HashSet<String> userIds = new HashSet<>();
            String deptNames = getDeptNamesAndSetUsers(taskId, userIds, trainTask.getSupportSubDept(), postIds, request.getTenantCode(), deptIds);
            bo.setDeptName(deptNames);
            bo.setTargetUserCount(userIds.size());
            // 完成任务用户数
            ArrayList<String> userIdArr = new ArrayList<>(userIds);
            // Only finishers among the target users are counted, so the rate stays within the
            // target group.
            int finishUserCount = nameMapper.countFinish(String.valueOf(taskId), userIdArr);
            bo.setFinishUserCount(finishUserCount);
            // 完成率
            if (bo.getTargetUserCount() != 0) {
                String rate = String.format("%.2f%%", (float) finishUserCount / bo.getTargetUserCount() * 100f);
                bo.setFinishRate(rate);
            }
            res.add(bo);
        }
        return BaseRspUtils.createSuccessRspList(res, page.getTotal());
    }

    @Override
    public RspList queryTaskCourseList(NbchatTrainTaskBO request) {
        log.info("查询学习任务课程列表：{}", request);
        NbchatTaskRecordBO bo = new NbchatTaskRecordBO();
        this.handleStatus(request.getId(), request.getUserId(), bo, true);
        List<CourseFinishInfo> infoList = bo.getInfoList();
        return BaseRspUtils.createSuccessRspList(infoList);
    }

    /**
     * 查询部门名称, 设置目标人员
     */
    public String getDeptNamesAndSetUsers(Integer taskId, Set<String> userIds, String supportSubDept, String postId, String tenantCode) {
        StringBuilder names = new StringBuilder();
        NbchatTrainTaskDeptRel po = new NbchatTrainTaskDeptRel();
        po.setTaskId(taskId);
        List<NbchatTrainTaskDeptRel> taskDeptRels = nbchatTrainTaskDeptRelMapper.selectAll(po);
        if (CollectionUtils.isEmpty(taskDeptRels)) {
            return names.toString();
        }
        for (NbchatTrainTaskDeptRel taskDeptRel : taskDeptRels) {
            // 部门名称
            String deptName = nameMapper.queryOrganizeName(taskDeptRel.getDeptId());
            if (StringUtils.isNotEmpty(deptName)) {
                names.append(deptName).append(",");
            }
            // 设置目标人员
            if (StringUtils.isNotEmpty(postId)) {
                Set<String> users = nameMapper.queryDeptPostUser(taskDeptRel.getDeptId(), supportSubDept, postId, tenantCode);
                userIds.addAll(users);
            }
        }
        if (names.lastIndexOf(",") > 0) {
            return names.deleteCharAt(names.lastIndexOf(",")).toString();
        }
        return "";
    }

    /**
     * Batch form used by analysis: one lookup for all department names, then per-department user
     * queries across every post id. With no post ids, no users are gathered and the target count
     * stays 0.
     */
    public String getDeptNamesAndSetUsers(Integer taskId, Set<String> userIds, String supportSubDept, List<Integer> postIds, String tenantCode, List<String> deptIds) {
        StringBuilder names = new StringBuilder();
        NbchatTrainTaskDeptRel po = new NbchatTrainTaskDeptRel();
        po.setTaskId(taskId);
        List<NbchatTrainTaskDeptRel> taskDeptRels = nbchatTrainTaskDeptRelMapper.selectAll(po);
        if (CollectionUtils.isEmpty(taskDeptRels)) {
            return names.toString();
        }
        // 部门名称
        List<String> depts = taskDeptRels.stream().map(NbchatTrainTaskDeptRel::getDeptId).collect(Collectors.toList());
        String deptName = nameMapper.queryOrganizeName_opt(depts);
        // The comma is appended so the shared trimming step below removes it again.
        names.append(deptName).append(",");
        for (NbchatTrainTaskDeptRel taskDeptRel : taskDeptRels) {
            // 设置目标人员, 部门在筛选部门中时改用第一个筛选部门查询
            if (CollectionUtils.isNotEmpty(postIds)) {
                // For example, with filter [D1,D2] and task departments [D2,D5], the users are
                // queried under D1 and D5. The row objects are changed in place, but they are
                // local query results.
                boolean b = deptIds.stream().anyMatch((deptId) -> deptId.equals(taskDeptRel.getDeptId()));
                if (b) {
                    taskDeptRel.setDeptId(deptIds.get(0));
                }
                Set<String> _userIds = nameMapper.queryDeptPostUser_opt(taskDeptRel.getDeptId(), supportSubDept, postIds, tenantCode);
                userIds.addAll(_userIds);
            }
        }
        if (names.lastIndexOf(",") > 0) {
            return names.deleteCharAt(names.lastIndexOf(",")).toString();
        }
        return "";
    }

    /**
     * Defaults both score and video counting to on.
     */
    public void handleStatus(Integer taskId, String userId, NbchatTaskRecordBO bo) {
        this.handleStatus(taskId, userId, bo, true);
    }

    public void handleStatus(Integer taskId, String userId, NbchatTaskRecordBO bo, Boolean countScore) {
        this.handleStatus(taskId, userId, bo, countScore, true);
    }

    /**
     * Builds the per-course progress list for a user and sets the task-level status on bo. If the
     * task has no course links, it returns at once and leaves bo's status and list untouched.
     */
    public void handleStatus(Integer taskId, String userId, NbchatTaskRecordBO bo, Boolean countScore, Boolean countVideo) {
        List<CourseFinishInfo> infoList = new ArrayList<>();
        // 查询任务关联课程
        NbchatTrainTaskCourseRel cond = NbchatTrainTaskCourseRel.builder().taskId(String.valueOf(taskId)).build();
        List<NbchatTrainTaskCourseRel> rels = nbchatTrainTaskCourseRelMapper.selectAll(cond);
        if (CollectionUtils.isEmpty(rels)) {
            return;
        }
        int finishCourse = 0;
        // Starts at the number of links and is decremented for each off-shelf course. Completion
        // therefore means finishing every on-shelf course: with 3 links, one off-shelf and 2
        // finished, status becomes "2".
        int courseOnCount = rels.size();
        for (NbchatTrainTaskCourseRel rel : rels) {
            String courseId = rel.getCourseId();
            NbchatTrainCourse course = nbchatTrainCourseMapper.selectByPrimaryKey(courseId);
            if (!StateEnum.COURSE.ON.getCode().equals(course.getCourseState())) {
                log.warn("课程未上架：{}|{}", taskId, course.getCourseId());
                courseOnCount--;
                continue;
            }
            CourseFinishInfo finishInfo = new CourseFinishInfo();
            BeanUtils.copyProperties(rel, finishInfo);
            finishInfo.setCourseName(course.getCourseName());
            finishInfo.setCourseId(course.getCourseId());
            finishInfo.setImgAvatar(course.getImgAvatar());
            finishInfo.setCourseType(course.getCourseType());
            finishInfo.setCourseState(course.getCourseState());
            finishInfo.setTestPaperState(course.getTestPaperState());
            finishInfo.setDialogueState(course.getSceneState());
            if (countVideo) {
                int i = nbchatTrainRecordMapper.countVideo(course.getCourseId());
                finishInfo.setVideoCount(i);
            }
            // 查询是否已开始学习
            NbchatTrainRecord trainRecord = nbchatTrainRecordMapper.selectByUserAndCourseId(userId, courseId);
            if (ObjectUtils.isNotEmpty(trainRecord)) {
                // Copied after the course fields, so any property the record shares by name
                // replaces the value set above. The test and scene states are then set explicitly
                // from the record's pass states.
                BeanUtils.copyProperties(trainRecord, finishInfo);
                // Any started course marks the task as "1"; it is only raised to "2" after the
                // loop.
                bo.setStatus("1");
                finishInfo.setTestState(trainRecord.getTestPassState());
                finishInfo.setSceneState(trainRecord.getScenePassState());
                // The score is looked up only when a record exists and scoring is requested, and a
                // null score leaves testScore unset.
                if (countScore) {
                    Integer score = nbchatExamTestRecordMapper.queryScore(userId, courseId);
                    if (ObjectUtils.isNotEmpty(score)) {
                        finishInfo.setTestScore(score);
                    }
                }
            }
            infoList.add(finishInfo);
            // 完成课程数
            if (this.checkIsFinish(finishInfo)) {
                finishCourse++;
            }
        }
        if (finishCourse == courseOnCount) {
            bo.setStatus("2");
            bo.setFinishStatus("1");
        }

        bo.setInfoList(infoList);

    }

    /**
     * 白名单
     */
    public Boolean inWhiteList(String tenantCode, String userId) {
        NbchatTrainTaskWhiteList cond = new NbchatTrainTaskWhiteList();

        cond.setTenantCode(tenantCode);
        cond.setUserId(userId);
        List<NbchatTrainTaskWhiteList> whiteLists = nbchatTrainTaskWhiteListMapper.selectAll(cond);
        if (CollectionUtils.isNotEmpty(whiteLists)) {
            log.info("匹配到白名单：{}", JSON.toJSONString(whiteLists));
            return true;
        }
        return false;
    }

    /**
     * Each requirement is checked only when its flag is "1"; unflagged parts count as done. For
     * example, with isStudyVideo "1", isAfterTest "0", isHumanMachine "0" and trainState NORMAL,
     * the result is true, and a course with no flags set is always finished.
     */
    public boolean checkIsFinish(CourseFinishInfo finishInfo) {
        boolean videoFinished = true;
        boolean testFinished = true;
        boolean sceneFinished = true;
        if ("1".equals(finishInfo.getIsStudyVideo())) {
            videoFinished = EntityValidType.NORMAL.getCode().equals(finishInfo.getTrainState());
        }
        if ("1".equals(finishInfo.getIsAfterTest())) {
            testFinished = EntityValidType.NORMAL.getCode().equals(finishInfo.getTestState());
        }
        if ("1".equals(finishInfo.getIsHumanMachine())) {
            sceneFinished = EntityValidType.NORMAL.getCode().equals(finishInfo.getSceneState());
        }
        return videoFinished && testFinished && sceneFinished;
    }

}
