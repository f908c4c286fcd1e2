/*
 * Serves digital-human creation tasks for listing, detail, single and batch delete, and update,
 * mostly by delegating to the task mapper. The list path pages task rows and then fills each row
 * with extra data: duration, queue position, progress, creation source, owner name, preview, view
 * statistics, and masked URLs when verification failed. The queue position reads the task's rank
 * from a Redis sorted set. It then counts the earlier tasks by owner using per-task Redis hashes,
 * and caps other users by the configured per-user-type concurrency. Redis and the injected
 * collaborators are the only shared state, and no field changes after construction.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.admin.api.rp.OpQueryApi;
import com.zenronix.nbchat.admin.api.rp.OpQueryVideoBO;
import com.zenronix.nbchat.train.api.bo.constants.RedisConstants;
import com.zenronix.nbchat.train.api.bo.eums.ShareType;
import com.zenronix.nbchat.train.api.bo.eums.TaskStateType;
import com.zenronix.nbchat.train.api.bo.eums.TdhHumanType;
import com.zenronix.nbchat.train.api.bo.eums.VerifyStateEnum;
import com.zenronix.nbchat.train.api.bo.tdh.TdhBatchDeleteTaskReqBo;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCreationTaskReqBo;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCreationTaskRspBo;
import com.zenronix.nbchat.train.api.tdh.TdhCreationTaskApi;
import com.zenronix.nbchat.train.core.config.UserConcurrencyConfig;
import com.zenronix.nbchat.train.core.config.VerifyConfigProperties;
import com.zenronix.nbchat.train.mapper.TdhCreationAnalysisMapper;
import com.zenronix.nbchat.train.mapper.TdhCreationRecordMapper;
import com.zenronix.nbchat.train.mapper.TdhCreationTaskMapper;
import com.zenronix.nbchat.train.mapper.po.TdhCreationAnalysis;
import com.zenronix.nbchat.train.mapper.po.TdhCreationRecord;
import com.zenronix.nbchat.train.mapper.po.TdhCreationTask;
import com.zenronix.nbchat.user.api.NbchatUserApi;
import com.zenronix.nbchat.user.api.UserBaseInfoApi;
import com.zenronix.nbchat.user.api.bo.user.UserBaseInfo;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.redis.RedisZsetHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Resource;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * <p>数字人作品表：人数任务表(正式) 服务实现类</p>
 */
@Service
public class TdhCreationTaskServiceImpl implements TdhCreationTaskApi {
    /**
     * Task table access, used by every public method here; the record and analysis mappers below
     * only add fields to list rows.
     */
    @Resource
    TdhCreationTaskMapper tdhCreationTaskMapper;
    @Resource
    TdhCreationRecordMapper tdhCreationRecordMapper;
    @Resource
    TdhCreationAnalysisMapper tdhCreationAnalysisMapper;
    /**
     * Remote user services with a 10 s timeout; userBaseInfoApi is called once per listed row that
     * has a userId.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 10000)
    private NbchatUserApi userApi;
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 10000)
    private UserBaseInfoApi userBaseInfoApi;
    /**
     * Called once per listed row with a 3 s timeout, so a slow remote adds up across a page.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 3000)
    private OpQueryApi opQueryApi;
    /**
     * Injected through the constructor rather than by field injection, which is why these four are
     * final.
     */
    private final RedisHelper redisHelper;
    private final RedisZsetHelper redisZsetHelper;
    private final UserConcurrencyConfig userConcurrencyConfig;
    private final VerifyConfigProperties verifyConfigProperties;
    private static final Logger log = LoggerFactory.getLogger(TdhCreationTaskServiceImpl.class);
    /**
     * 不走 mtk 口型驱动的数字人类型（无数字人、GIF卡通），这类任务排在 *_task_queue_none 队列。
     * A HashSet, so a task with no tdhType (null) is looked up without error and counts as mtk.
     */
    public static final Set<String> TDH_NONE_TYPE = new HashSet<>(Arrays.asList("none", TdhHumanType.GIF.getName()));

    public TdhCreationTaskServiceImpl(RedisHelper redisHelper,
                                      RedisZsetHelper redisZsetHelper,
                                      UserConcurrencyConfig userConcurrencyConfig,
                                      VerifyConfigProperties verifyConfigProperties) {
        this.redisHelper = redisHelper;
        this.redisZsetHelper = redisZsetHelper;
        this.userConcurrencyConfig = userConcurrencyConfig;
        this.verifyConfigProperties = verifyConfigProperties;
    }

    /**
     * 数字人看板-数字人系统-查询作品列表
     *
     */
    @Override
    public RspList<TdhCreationTaskRspBo> getCreationList(TdhCreationTaskReqBo request) {

        //根据作品id作品数据
        if (StringUtils.isNotBlank(request.getTaskId())) {
            // A non-blank taskId returns the bare row with total 1, skipping every per-row step of
            // the list path (duration, queue, progress, names, statistics, masking).
            TdhCreationTask task = tdhCreationTaskMapper.queryById(request.getTaskId());
            if (ObjectUtils.isNotEmpty(task)) {
                TdhCreationTaskRspBo rspBo = new TdhCreationTaskRspBo();
                BeanUtils.copyProperties(task, rspBo);
                return BaseRspUtils.createSuccessRspList(List.of(rspBo), 1L);
            } else {
                return BaseRspUtils.createErrorRspList("查询失败：任务不存在");
            }
        }
        // The request is copied first, and the isShare mode below then widens the filter by
        // clearing fields.
        TdhCreationTask cond = new TdhCreationTask();
        BeanUtils.copyProperties(request, cond);
        // DEFAULT_SHARE clears the share filter, IS_SHARE clears the user filter, and ID_SHARE
        // clears both; any other value keeps both as copied.
        if (ShareType.DEFAULT_SHARE.getCode().equals(request.getIsShare())) { //查询全部
            cond.setIsShare(null);
        }
        if (ShareType.IS_SHARE.getCode().equals(request.getIsShare())) { //查询分享
            cond.setUserId(null);
        }
        if (ShareType.ID_SHARE.getCode().equals(request.getIsShare())) { //查询演示
            cond.setUserId(null);
            cond.setIsShare(null);
        }
        //只查询正常状态数据
        cond.setIsValid(EntityValidType.NORMAL.getCode());
        //重置查询uid，租户id,管理后台用
        if (StringUtils.isNoneBlank(request.getTargetTenant(), request.getTargetUid())) {
            cond.setUserId(request.getTargetUid());
            cond.setTenantCode(request.getTargetTenant());
        }
        //获取作品
        Page<TdhCreationTask> page = PageHelper.startPage(request.getPage(), request.getLimit());
        tdhCreationTaskMapper.selectAll(cond);
        List<TdhCreationTask> result = page.getResult();
        List<TdhCreationTaskRspBo> rspList = new ArrayList<>();
        NiccCommonUtil.copyList(result, rspList, TdhCreationTaskRspBo.class);
        for (TdhCreationTaskRspBo bo : rspList) {
            // Duration is in whole seconds: for example, start 10:00:00 and end 10:02:30 give 150.
            // With no end, elapsed time up to now is used, and with no start the duration stays
            // unset.
            if (ObjectUtils.allNotNull(bo.getStartTime(), bo.getEndTime())) {
                bo.setDuration((bo.getEndTime().getTime() - bo.getStartTime().getTime()) / 1000);
            }
            if (ObjectUtils.isEmpty(bo.getEndTime()) && bo.getStartTime() != null) {
                bo.setDuration((new Date().getTime() - bo.getStartTime().getTime()) / 1000);
            }
            //排队中计算当前序号
            if (TaskStateType.IN_THE_LINE.getCode().equals(bo.getTaskState())) {
                // Only queued tasks get a position; calQueueNum returns 0 if its Redis lookups
                // throw.
                bo.setQueueNum(calQueueNum(bo));
            }
            calculateProcessRate(bo);
            // Keyed by taskId, while the record lookup below uses creationId.
            TdhCreationAnalysis record = tdhCreationAnalysisMapper.queryById(bo.getTaskId());
            if (ObjectUtils.isNotEmpty(record)) {
                bo.setCreateSource(record.getCreateSource());
            }
            //作品所属用户不为空
            if (StringUtils.isNotEmpty(bo.getUserId())) {
                //查询作品所属用户的用户信息
                Rsp<UserBaseInfo> baseRsp = userBaseInfoApi.getByUserId(bo.getTenantCode(), bo.getUserId());
                if (baseRsp.isSuccess()) {
                    UserBaseInfo baseInfo = baseRsp.getData();
                    bo.setName(baseInfo.getName());
                }
                TdhCreationRecord obj = tdhCreationRecordMapper.querySampleById(bo.getCreationId(), "0");
                if (ObjectUtils.isNotEmpty(obj)) {
                    bo.setPreviewUrl(obj.getPreviewUrl());
                    bo.setCreationSource(obj.getCreationSource());
                }
            }
            //列表查询时只返回基础字段，创作内容太大，详情时再返回
            if (StringUtils.isEmpty(request.getTaskId())) {
                bo.setCreationContent(null);
            }
            // "1" marks tdhType none or GIF (the none queue), and "0" covers everything else,
            // including a null tdhType.
            bo.setQueueType("0");
            if (TDH_NONE_TYPE.contains(bo.getTdhType())) {
                bo.setQueueType("1");
            }
            Rsp<OpQueryVideoBO> rsp = opQueryApi.opQueryVideo(bo.getTaskId());
            if (rsp.isSuccess()) {
                bo.setViewerCount(rsp.getData().getViewBySameVideoShareUserNum());
                bo.setViewNum(rsp.getData().getPlayBySameVideoShareUserNum());
                bo.setLikeCount(rsp.getData().getUpvoteNum());
            }
            // When verification fails, the configured horizontal image replaces the preview and
            // both video URLs are cleared; this runs last so it overrides the preview set earlier.
            if (VerifyStateEnum.NOT_PASS.getCode().equals(bo.getVerifyState())) {
                bo.setPreviewUrl(verifyConfigProperties.getHorizontal());
                bo.setPlayUrl(null);
                bo.setVideoUrl(null);
            }
        }
        return BaseRspUtils.createSuccessRspList(rspList, page.getTotal());
    }

    /**
     * 计算排队序号
     *
     * @param bo 当前任务
     */
    public int calQueueNum(TdhCreationTaskRspBo bo) {
        int queueNum = 0;
        try {
            String id = bo.getTaskId();
            // The key depends on both the tdhType group and the idle flag, so it matches the queue
            // the task was ranked in.
            String key = determineQueueKey(bo.getTdhType(),bo.getIdleQueue());
            Long rank = redisZsetHelper.zSetRank(key, id);
            if (rank == null || rank < 1L) {
                log.info("排队情况：{} | {} | {}", id, key, 1);
                return 1;
            }
            //查询当前任务之前的排队任务
            Set<String> preTasks = redisZsetHelper.zSetRange(key, 0L, rank - 1L);
            //计算当前用户前面排队的任务数
            AtomicInteger selfCount = new AtomicInteger(0);
            Map<String, Integer> otherCounts = countOtherUserTask(preTasks, bo.getUserId(), selfCount);
            //其他用户按并发上限计入，再加上当前用户自己的任务数和自身
            queueNum = preQueueNum(otherCounts) + selfCount.get() + 1;
            log.info("排队情况：{} | {} | {}", id, key, queueNum);
        }catch (Exception e){
            log.error("计算排队序号异常",e);
        }
        return queueNum;
    }

    /**
     * Only the idle flag "1" selects the idle queues; null or any other value selects the normal
     * ones. tdhType picks none versus mtk in both cases.
     */
    private String determineQueueKey(String taskType, String isIdleQueue) {
        if ("1".equals(isIdleQueue)) {
            return TDH_NONE_TYPE.contains(taskType)
                    ? "nbchat-tdh:idle:task_queue_none" : "nbchat-tdh:idle:task_queue_mtk";
        }
        return TDH_NONE_TYPE.contains(taskType)
                ? "nbchat-tdh:task_queue_none" : "nbchat-tdh:task_queue_mtk";
    }

    /**
     * 统计排队任务中当前用户的任务数及其他各用户的任务数
     *
     */
    private Map<String, Integer> countOtherUserTask(Set<String> objects, String uId, AtomicInteger baseCount) {
        // Reads user_id and tenant_code from the hash nbchat-tdh:task_info:<tid> for each task.
        // uId must be non-null, because uId.equals throws on null and calQueueNum turns that into
        // 0.
        Map<String, Integer> userCountMap = new HashMap<>();
        for (String tid : objects) {
            String userId = (String) redisZsetHelper.hget("nbchat-tdh:task_info:" + tid, "user_id");
            String tenantCode = (String) redisZsetHelper.hget("nbchat-tdh:task_info:" + tid, "tenant_code");
            // The caller's own tasks are counted before user_type is read, so they count even when
            // tenant_code or user_type is missing.
            if (uId.equals(userId)) {
                baseCount.set(baseCount.get() + 1);
                continue;
            }
            String userType = (String) redisZsetHelper.hget("nbchat-tdh:task_info:" + tid, "user_type");
            // Other users' tasks that lack any of the three hash fields are dropped from the count
            // entirely.
            if (StringUtils.isAnyEmpty(userId, tenantCode, userType)) continue;
            // Grouping by tenant, user and type means the same userId in two tenants counts as two
            // users.
            String key = tenantCode + "-" + userId + "-" + userType;
            userCountMap.put(key, userCountMap.getOrDefault(key, 0) + 1);
        }
        log.info("当前用户任务数：{} | 其他用户任务数：{}", baseCount.get(), userCountMap);
        return userCountMap;
    }

    private int preQueueNum(Map<String, Integer> userCountMap) {
        int queueNo = 0;
        Map<String, Integer> concurrencyMap = userConcurrencyConfig.getUserConcurrencyMap();
        for (Map.Entry<String, Integer> entry : userCountMap.entrySet()) {
            // Taking the third hyphen-separated segment yields userType only while tenantCode and
            // userId contain no hyphen.
            String userType = entry.getKey().split("-")[2];
            Integer userTaskCount = entry.getValue();
            // Each other user adds at most its type's limit: for example, 5 tasks with a limit of
            // 2 add 2. A type missing from the map throws on unboxing, which calQueueNum catches.
            queueNo += Math.min(userTaskCount, concurrencyMap.get(userType));
        }
        return queueNo;
    }

    /**
     * Completed tasks show 100%, generating tasks are estimated, and every other state shows 0%.
     */
    private void calculateProcessRate(TdhCreationTaskRspBo bo) {
        // 进度
        if (TaskStateType.MISSION_COMPLETED.getCode().equals(bo.getTaskState())) {
            bo.setProcessRate("100%");
        } else if (TaskStateType.GENERATING.getCode().equals(bo.getTaskState())) {
            // 生成中
            if (bo.getPartCountTotal() > 1) {
                float partRate = (0.9f * bo.getPartCountDone()) / bo.getPartCountTotal() * 100;
                bo.setProcessRate(String.format("%.0f%%", partRate));
                String redisKey = RedisConstants.processKey(bo.getTaskId());
                if (redisHelper.hasKey(redisKey)) {
                    Float processRate = ((Double) redisHelper.get(redisKey)).floatValue();
                    float concatRate = 0.1f * processRate;
                    bo.setProcessRate(String.format("%.0f%%", (partRate + concatRate)));
                }
                // With no part done, 1% wins even when Redis already holds a progress value.
                if (bo.getPartCountDone() == 0) {
                    // 尚无分片完成时显示1%
                    bo.setProcessRate("1%");
                }
                // 生成中不显示100%
                if ("100%".equals(bo.getProcessRate())) {
                    bo.setProcessRate("98%");
                }
            } else {
                // Single-part tasks use elapsed time against the estimate: 30 s of an estimated
                // 120 s gives 25%. Without an estimate, processRate stays unset, and startTime
                // must be set once an estimate exists.
                Integer esMakeDur = bo.getEstimatedMakeDuration();
                if (esMakeDur != null) {
                    long makeDurSec = (new Date().getTime() - bo.getStartTime().getTime()) / 1000;
                    if (makeDurSec > esMakeDur) {
                        bo.setProcessRate("98%");
                    } else {
                        float partRate = (1f * (makeDurSec)) / esMakeDur * 100;
                        bo.setProcessRate(String.format("%.0f%%", partRate));
                    }
                }
            }

        } else {
            bo.setProcessRate("0%");
        }

    }

    /**
     * Adds 10 with a separate get and set rather than a single atomic update.
     */
    public void add(AtomicInteger counter) {
        int current = counter.get();
        counter.set(current + 10);
    }

    /**
     * 数字人看板-数字人系统-查询作品详情
     *
     */
    @Override
    public Rsp<TdhCreationTaskRspBo> getCreationInfo(TdhCreationTaskReqBo request) {
        TdhCreationTask task = tdhCreationTaskMapper.queryById(request.getTaskId());
        if (ObjectUtils.isNotEmpty(task)) {
            TdhCreationTaskRspBo rspBo = new TdhCreationTaskRspBo();
            BeanUtils.copyProperties(task, rspBo);
            return BaseRspUtils.createSuccessRsp(rspBo);
        } else {
            return BaseRspUtils.createErrorRsp("查询失败：任务不存在");
        }
    }

    /**
     * 数字人面板-删除作品
     *
     */
    @Override
    public Rsp delete(TdhCreationTaskReqBo request) {
        log.info("数字人面板-删除作品:{}", request);
        if (StringUtils.isEmpty(request.getTaskId())) {
            return BaseRspUtils.createErrorRsp("作品id不得为空");
        }
        // Only an empty taskId is rejected; the mapper's count is returned as success even when it
        // is 0.
        int i = tdhCreationTaskMapper.deleteById(request.getTaskId());
        return BaseRspUtils.createSuccessRsp(i);
    }

    /**
     * 数字人-批量删除作品
     *
     */
    @Override
    public Rsp batchDelete(TdhBatchDeleteTaskReqBo request) {
        log.info("数字人-批量删除作品:{}--开始", request);
        if (StringUtils.isEmpty(request.getUserId())) {
            return BaseRspUtils.createErrorRsp("用户id不得为空");
        }
        // A null or empty id list is rejected before any delete runs.
        if (request.getTaskIds() == null || request.getTaskIds().isEmpty()) {
            return BaseRspUtils.createErrorRsp("必须选择至少一个需要删除的任务");
        }
        int i = 0;
        try {
            // The mapper receives the whole request, userId and taskIds; failures log only the
            // message and return a generic error.
            i = tdhCreationTaskMapper.deleteTasksByUserAndIds(request);
            log.info("数字人-批量删除作品:{}--成功", request);
        } catch (Exception e) {
            log.error("数字人-批量删除作品:{}--失败：{}", request, e.getMessage());
            return BaseRspUtils.createErrorRsp("数字人-批量删除作品失败");
        }
        return BaseRspUtils.createSuccessRsp(i);
    }

    /**
     * 数字人面板-作品 更新作品
     *
     */
    @Override
    public Rsp update(TdhCreationTaskReqBo request) {
        log.info("数字人面板-更新作品:{}", request);
        if (StringUtils.isEmpty(request.getTaskId())) {
            return BaseRspUtils.createErrorRsp("作品id不得为空");
        }
        TdhCreationTask tdhCreationTask = new TdhCreationTask();
        BeanUtils.copyProperties(request, tdhCreationTask);
        // userId is cleared so the mapper's update never receives the caller-supplied owner.
        tdhCreationTask.setUserId(null);//更新接口不传用户id
        int i = tdhCreationTaskMapper.update(tdhCreationTask);
        log.info("数字人面板-更新作品结果:{}", i);
        return BaseRspUtils.createSuccessRsp(i, "更新成功");
    }
}
