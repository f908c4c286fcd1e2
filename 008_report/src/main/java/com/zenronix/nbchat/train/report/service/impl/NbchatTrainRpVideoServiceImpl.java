/*
 * Serves video-production reports backed by the creation-task mapper, Redis and two remote Dubbo
 * services. getVideoCount returns today, last-week and last-month counts, overall and per user
 * type. The non-today windows are cached in Redis until the end of the day, and the live day-0
 * counts are added on every call. getVideoList runs a filtered, optionally paged task query and
 * converts the rows to response objects. It then enriches each row with its duration, a progress
 * percentage, its queue position, operations statistics from one remote call and rating data from
 * another. Progress for generating tasks also reads per-task progress values that Redis holds
 * under keys built from the task id.
 */
package com.zenronix.nbchat.train.report.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.admin.api.SysUpvoteRecordApi;
import com.zenronix.nbchat.admin.api.bo.SysUpvoteRecordBO;
import com.zenronix.nbchat.admin.api.rp.OpQueryApi;
import com.zenronix.nbchat.admin.api.rp.OpQueryVideoBO;
import com.zenronix.nbchat.train.api.NbchatTrainRpVideoService;
import com.zenronix.nbchat.train.api.bo.constants.RedisConstants;
import com.zenronix.nbchat.train.api.bo.eums.TaskStateType;
import com.zenronix.nbchat.train.api.bo.video.NbchatVideoCountQueryRspBO;
import com.zenronix.nbchat.train.api.bo.video.NbchatVideoQueryReqBO;
import com.zenronix.nbchat.train.api.bo.video.NbchatVideoQueryRspBO;
import com.zenronix.nbchat.train.core.busi.TdhQueueCountBusiService;
import com.zenronix.nbchat.train.core.config.UserConcurrencyConfig;
import com.zenronix.nbchat.train.mapper.TdhCreationTaskMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatVideoCondition;
import com.zenronix.nbchat.train.mapper.po.NbchatVideoDTO;
import com.zenronix.nbchat.train.mapper.po.VipItem;
import com.zenronix.nbchat.user.api.bo.eums.UserTypeEnum;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 视频查询Service实现类
 */
@Service
public class NbchatTrainRpVideoServiceImpl implements NbchatTrainRpVideoService {
    private static final Logger log = LoggerFactory.getLogger(NbchatTrainRpVideoServiceImpl.class);

    @Resource
    private TdhCreationTaskMapper tdhCreationTaskMapper;
    @Resource
    private RedisHelper redisHelper;
    /**
     * Both remote services take their version and group from configuration and time out after 3000
     * ms per call.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 3000)
    private OpQueryApi opQueryApi;
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 3000)
    private SysUpvoteRecordApi sysUpvoteRecordApi;

    /**
     * Rounds to a whole number and appends a percent sign; for example, 45.6f is formatted as
     * "46%".
     */
    public final static String process_format = "%.0f%%";
    private final TdhQueueCountBusiService tdhQueueCountBusiService;
    private final UserConcurrencyConfig userConcurrencyConfig;

    /**
     * These two collaborators arrive through the constructor, while the mapper, Redis helper and
     * remote APIs are field-injected.
     */
    public NbchatTrainRpVideoServiceImpl(TdhQueueCountBusiService tdhQueueCountBusiService,
                                         UserConcurrencyConfig userConcurrencyConfig) {
        this.tdhQueueCountBusiService = tdhQueueCountBusiService;
        this.userConcurrencyConfig = userConcurrencyConfig;
    }


    /**
     * 查询视频制作数量
     * @param reqBO
     * @return
     */
    @Override
    public Rsp getVideoCount(NbchatVideoQueryReqBO reqBO) {
        // Only the requesting user id is logged, not the full request.
        log.info("查询视频制作数量, 请求用户ID: {}", reqBO.get_userId());

        NbchatVideoCountQueryRspBO rspBO = new NbchatVideoCountQueryRspBO();
        Map<String, Integer> statsMap = new HashMap<>();
        try {
            // 尝试从Redis获取缓存的统计数据
            if (redisHelper.hasKey("nbchat-train:tdh_video_count")) {
                log.debug("从Redis缓存获取视频统计数据");
                // The cached values are cast to Integer. Any type mismatch throws, and the catch
                // block below turns it into an empty result.
                Map<String, Object> videoMap = (Map<String, Object>) redisHelper.get("nbchat-train:tdh_video_count");
                for (Map.Entry<String, Object> entry : videoMap.entrySet()) {
                    statsMap.put(entry.getKey(), (Integer) entry.getValue());
                }
            } else {
                // 如果Redis中没有缓存，从数据库获取数据
                log.debug("Redis中无缓存数据，从数据库获取视频统计数据");
                // The 6- and 29-day windows are later summed with the live day-0 count. Because
                // the cache is not refreshed within the day, only the day-0 part stays current.
                statsMap.put("lastWeek", tdhCreationTaskMapper.getVideoCount(6, null));
                statsMap.put("lastMonth", tdhCreationTaskMapper.getVideoCount(29, null));
                // 按企业用户类型统计
                statsMap.put("enterpriseLastWeek", tdhCreationTaskMapper.getVideoCount(6, UserTypeEnum.COMPANY_USER.getCode()));
                statsMap.put("enterpriseLastMonth", tdhCreationTaskMapper.getVideoCount(29, UserTypeEnum.COMPANY_USER.getCode()));
                // 按个人用户类型统计
                statsMap.put("personalLastWeek", tdhCreationTaskMapper.getVideoCount(6, UserTypeEnum.COMMON_USER.getCode()));
                statsMap.put("personalLastMonth", tdhCreationTaskMapper.getVideoCount(29, UserTypeEnum.COMMON_USER.getCode()));

                // 存入Redis缓存，设置过期时间为当天剩余时间
                // 计算当天结束时间
                LocalDateTime endOfDay = LocalDate.now().atTime(23,59,59);
                // Seconds from now until 23:59:59 today, used as the cache lifetime so the cached
                // windows roll over daily.
                long seconds = Duration.between(LocalDateTime.now(), endOfDay).getSeconds();
                // The lifetime has a 60-second floor. For example, at 23:59:30 the raw value is
                // 29, so the cache lives 60 seconds, into the next day; after 23:59:59 the value
                // is negative and also becomes 60.
                seconds = Math.max(seconds, 60);
                // The whole map is stored under one key, so every cached window expires together.
                redisHelper.set("nbchat-train:tdh_video_count", statsMap, seconds);
            }
            // 实时查询当天的视频数量
            int today = tdhCreationTaskMapper.getVideoCount(0, null);
            // 查询当天企业用户和个人用户的数量
            int enterpriseToday = tdhCreationTaskMapper.getVideoCount(0, UserTypeEnum.COMPANY_USER.getCode());
            // The three day-0 counts run on every call, whether or not the cache was hit.
            int personalToday = tdhCreationTaskMapper.getVideoCount(0, UserTypeEnum.COMMON_USER.getCode());

            // 设置返回数据
            rspBO.setToday(today);
            // 计算近一周数量 = 缓存数量 + 当天数量
            rspBO.setLastWeek(statsMap.getOrDefault("lastWeek", 0) + today);
            // 计算近一个月数量 = 缓存数量 + 当天数量
            rspBO.setLastMonth(statsMap.getOrDefault("lastMonth", 0) + today);

            // 设置按企业用户类型统计的数据
            rspBO.setEnterpriseToday(enterpriseToday);
            // 计算近一周数量 = 缓存数量 + 当天数量
            rspBO.setEnterpriseLastWeek(statsMap.getOrDefault("enterpriseLastWeek", 0) + enterpriseToday);
            // 计算近一个月数量 = 缓存数量 + 当天数量
            rspBO.setEnterpriseLastMonth(statsMap.getOrDefault("enterpriseLastMonth", 0) + enterpriseToday);

            // 设置按个人用户类型统计的数据
            rspBO.setPersonalToday(personalToday);
            // 计算近一周数量 = 缓存数量 + 当天数量
            rspBO.setPersonalLastWeek(statsMap.getOrDefault("personalLastWeek", 0) + personalToday);
            // 计算近一个月数量 = 缓存数量 + 当天数量
            rspBO.setPersonalLastMonth(statsMap.getOrDefault("personalLastMonth", 0) + personalToday);

            log.debug("视频统计数据查询完成: {}", rspBO);
            // Every total except the day-0 ones is cached value plus today, with a missing key
            // treated as 0.
            return BaseRspUtils.createSuccessRsp(rspBO);
        } catch (Exception e) {
            log.error("获取视频统计数据异常", e);
            // Any failure still returns a success response, carrying an empty object, so callers
            // cannot tell it apart from real results.
            return BaseRspUtils.createSuccessRsp(new NbchatVideoCountQueryRspBO());
        }
    }

    /**
     * 分页查询视频列表
     * @param reqBO
     * @return
     */
    @Override
    public RspList getVideoList(NbchatVideoQueryReqBO reqBO) {
        log.info("查询视频列表:{}", reqBO);

        List<NbchatVideoQueryRspBO> rspBOList = new ArrayList<>();
        NbchatVideoCondition condition = new NbchatVideoCondition();
        // Request fields are copied onto the query condition by matching property names.
        BeanUtils.copyProperties(reqBO, condition);

        // A null page means the query ran unpaged; the totals returned below depend on this.
        Page page = null;

        // 如果设置了分页参数，则开启分页
        if (Boolean.TRUE.equals(reqBO.getIsPaged())) {
            // PageHelper binds paging to the next mapper query on this thread, so no other query
            // may run between here and getVideoList.
            page = PageHelper.startPage(reqBO.getPage(), reqBO.getLimit());
        }

        // 查询进行中和队列中的任务
        if (condition.getTaskStateList() != null && (condition.getTaskStateList().contains(TaskStateType.GENERATING.getCode())
                || condition.getTaskStateList().contains(TaskStateType.IN_THE_LINE.getCode()))) {
            // 进行中和队列中的任务只查询有效数据
            condition.setIsValid(EntityValidType.NORMAL.getCode());
        }

        // The condition always receives a list, empty when the request names no VIP types.
        List<VipItem> vipTypesPO = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(reqBO.getVipTypes())) {
            // 数据转换
            NiccCommonUtil.copyList(reqBO.getVipTypes(), vipTypesPO,  VipItem.class);
        }
        condition.setVipTypes(vipTypesPO);
        // 数据库查询
        List<NbchatVideoDTO> videoList = tdhCreationTaskMapper.getVideoList(condition);

        //  结果为0，返回
        if (CollectionUtils.isEmpty(videoList)){
            // An empty result reports the paged total when paging was requested, otherwise 0.
            return BaseRspUtils.createSuccessRspList(rspBOList, page != null ? page.getTotal() : 0L);
        }
        // 结果转换
        NiccCommonUtil.copyList(videoList, rspBOList, NbchatVideoQueryRspBO.class);
        // 获取排队信息
        Map<String, Integer> queueMap = tdhQueueCountBusiService.getTaskQueueMap();

        // 数据集合过滤处理
        rspBOList.forEach(bo -> {
            // 计算视频时长
            calculateDuration(bo);
            // 计算视频进度率
            calculateProcessRate(bo);
            // 计算队列数量
            calculateQueueNum(bo, queueMap);
            // 查询视频的运营统计数据
            Rsp<OpQueryVideoBO>  rsp = opQueryApi.opQueryVideo(bo.getTaskId());
            // One remote call is made per row. On a failed response, the statistics fields keep
            // whatever the copy from the database row left there.
            if (rsp.isSuccess()) {
                // 转发次数
                bo.setShareNum(rsp.getData().getShareNum());
                // 下载次数
                bo.setDownNum(rsp.getData().getDownNum());
                // 播放次数
                bo.setPlayNum(rsp.getData().getPlayNum());
                // 非制作本视频用户播放次数
                bo.setPlayNotVideoUserNum(rsp.getData().getPlayNotVideoUserNum());
                // 制作本视频用户对同款视频的再分享后播放次数
                bo.setPlayBySameVideoShareUserNum(rsp.getData().getPlayBySameVideoShareUserNum());
                // 浏览次数
                bo.setViewNum(rsp.getData().getViewNum());
                // 非制作本视频用户浏览次数
                bo.setViewNotVideoUserNum(rsp.getData().getViewNotVideoUserNum());
                // 制作本视频用户对同款视频的再分享后浏览次数
                bo.setViewBySameVideoShareUserNum(rsp.getData().getViewBySameVideoShareUserNum());
            }
            // 查询该视频的评级信息
            fetchVideoRatingInfo(bo);
        });

        // The total is PageHelper's count of all matching rows when paged, otherwise the size of
        // this result list.
        return BaseRspUtils.createSuccessRspList(rspBOList, page != null ? page.getTotal() : videoList.size());
    }

    /**
     * Duration is in whole seconds. With both times set it is end minus start; for example,
     * 10:00:00 to 10:02:30 gives 150. With only a start it is the time elapsed until now. Without
     * a start the field is left unchanged.
     */
    private void calculateDuration(NbchatVideoQueryRspBO bo){
        if (ObjectUtils.allNotNull(bo.getStartTime(), bo.getEndTime())) {
            bo.setDuration((bo.getEndTime().getTime() - bo.getStartTime().getTime()) / 1000);
        } else if (bo.getStartTime() != null && ObjectUtils.isEmpty(bo.getEndTime())) {
            bo.setDuration((new Date().getTime() - bo.getStartTime().getTime()) / 1000);
        }
    }

    private void calculateQueueNum(NbchatVideoQueryRspBO bo, Map<String, Integer> queueMap ){
        // Only tasks present in the queue map get a queue number; the others keep the value copied
        // from the row.
        if (queueMap.containsKey(bo.getTaskId())){
            Integer num = queueMap.get(bo.getTaskId());
            bo.setQueueNum(num);
        }
    }

    private void calculateProcessRate(NbchatVideoQueryRspBO bo ) {
        // Completed tasks show 100% and states other than completed or generating show 0%.
        // Generating tasks are estimated from part counts when there are several parts, otherwise
        // from elapsed time.
        if (TaskStateType.MISSION_COMPLETED.getCode().equals(bo.getTaskState())){
            bo.setProcessRate("100%");
        }else if (TaskStateType.GENERATING.getCode().equals(bo.getTaskState())){
            if (bo.getPartCountTotal() > 1) {
                // 分片完成度占90%，其余10%取自redis中的进度
                float partRate = Float.valueOf(0.9f * bo.getPartCountDone() / bo.getPartCountTotal() * 100);
                bo.setProcessRate(String.format(process_format, Float.valueOf(partRate)));
                // 获取redis中的进度
                String redisKey = RedisConstants.processKey(bo.getTaskId());
                if (redisHelper.hasKey(redisKey)) {
                    // The Redis value is read as a Double and contributes a tenth of its value.
                    // For example, 50.0 adds 5, turning 54 into "59%".
                    Float processRate = ((Double)redisHelper.get(redisKey)).floatValue();
                    float concatRate = 0.1f * processRate;
                    bo.setProcessRate(String.format(process_format, Float.valueOf(partRate+concatRate)));
                }
                // This check comes after the Redis step, so a task with no finished parts always
                // shows 1%, whatever Redis holds.
                if (bo.getPartCountDone() == 0){
                    bo.setProcessRate("1%");
                }
                // Rounding can reach "100%", for example from 99.6, so a task still generating is
                // held at 99%.
                if ("100%".equals(bo.getProcessRate())){
                    bo.setProcessRate("99%");
                }

            } else {
                Integer esMakeDur = bo.getEstimatedMakeDuration();
                // Without an estimated duration, the progress text is left unchanged.
                if (esMakeDur != null) {
                    long makeDurSec = (new Date().getTime() - bo.getStartTime().getTime()) / 1000;
                    if (makeDurSec > esMakeDur) {
                        // Once elapsed time passes the estimate, progress is pinned at 98% rather
                        // than rising further.
                        bo.setProcessRate("98%");
                    } else {
                        // Elapsed time as a share of the estimate; for example, 30 of 120 seconds
                        // gives "25%".
                        float partRate = Float.valueOf(1f * makeDurSec / esMakeDur * 100);
                        bo.setProcessRate(String.format(process_format, Float.valueOf(partRate)));
                    }
                }
            }
        }else {
            bo.setProcessRate("0%");
        }
    }

    /**
     * 查询视频评级信息
     */
    private void fetchVideoRatingInfo(NbchatVideoQueryRspBO bo) {
        // Any failure, including a missing rating value, is logged at warn level and swallowed,
        // and the rating fields stay unset.
        try {
            // 构建请求参数
            SysUpvoteRecordBO recordBO = new SysUpvoteRecordBO();
            recordBO.setBusiId(bo.getTaskId());
            // The rating lookup is by task id under product module "1". Only the first returned
            // record is applied below.
            recordBO.setProductModule("1");
            // 调用Dubbo接口查询评级记录
            RspList<SysUpvoteRecordBO> ratingRsp = sysUpvoteRecordApi.getUpvoteRecordByBusiId(recordBO);

            // 处理返回结果
            if (ratingRsp.isSuccess() && CollectionUtils.isNotEmpty(ratingRsp.getRows())) {
                // 获取第一条评级记录
                SysUpvoteRecordBO ratingInfo = ratingRsp.getRows().get(0);
                // 判断点赞点踩
                bo.setRating(ratingInfo.getRating().toString());
                // 不喜欢输入
                bo.setUnlikeInput(ratingInfo.getUnlikeInput());
                // 不喜欢原因
                bo.setUnlikeReason( ratingInfo.getUnlikeReason());
                // 评价内容
                bo.setContent(ratingInfo.getContent());
            }
        } catch (Exception e) {
            // The exception is passed as the final argument after the placeholder value, so SLF4J
            // logs its stack trace.
            log.warn("获取视频评级信息失败, taskId: {}", bo.getTaskId(), e);
        }
    }
}
