/*
 * Serves PPT creation statistics and a list of PPT records for reports. getPPTCount reads the
 * 6-day and 29-day totals from a Redis map: one overall total, one for enterprise ("1") and one
 * for personal ("0"). That map expires at the end of the current day. On every call it also
 * queries today's three counts from the mapper and adds each one onto the matching cached window.
 * getPPTList pages a mapper query through PageHelper and copies each row into a response BO. It
 * then fills each PPT, one at a time, with share, download, read and view numbers from OpQueryApi
 * and with the first rating record found by fetchPptRatingInfo.
 */
package com.zenronix.nbchat.train.report.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.admin.api.SysUpvoteRecordApi;
import com.zenronix.nbchat.admin.api.bo.SysUpvoteRecordBO;
import com.zenronix.nbchat.admin.api.rp.OpQueryApi;
import com.zenronix.nbchat.admin.api.rp.OpQueryPptBO;
import com.zenronix.nbchat.train.api.NbchatTrainRpPptService;
import com.zenronix.nbchat.train.api.bo.ppt.NbchatPptQueryReqBO;
import com.zenronix.nbchat.train.api.bo.ppt.NbchatPptQueryRspBO;
import com.zenronix.nbchat.train.api.bo.video.NbchatVideoCountQueryRspBO;
import com.zenronix.nbchat.train.mapper.PptCreationRecordMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatPptCondition;
import com.zenronix.nbchat.train.mapper.po.NbchatPptDTO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * PPT制作记录统计服务实现
 * <p>
 * 该类是PPT制作记录统计服务接口的实现，提供PPT制作相关的数据统计功能。
 * 主要功能包括：
 * 1. 统计不同时间范围内的PPT制作数量（今日、近一周、近一月）
 * 2. 统计企业版和个人版PPT制作数量
 * 3. 提供PPT制作列表查询，包括PPT基本信息、运营统计、评分等
 * 4. 集成评分系统，获取PPT评分信息
 * </p>
 * <p>
 * 统计维度包括：
 * - 时间维度：今日、近一周、近一月
 * - 版本维度：企业版（1）和个人版（0）数据统计
 * </p>
 *
 */
@Service
public class NbchatTrainRpPptServiceImpl implements NbchatTrainRpPptService {

    /**
     * 日志记录器，用于记录PPT统计服务的执行过程和结果
     */
    private static final Logger log = LoggerFactory.getLogger(NbchatTrainRpPptServiceImpl.class);

    /**
     * Redis工具类，用于缓存PPT统计结果，提升查询性能
     * 缓存有效期至当天23:59:59，避免重复计算
     */
    @Resource
    private RedisHelper redisHelper;

    /**
     * PPT制作记录数据访问层，用于查询PPT相关的数据信息
     * 提供PPT数量统计和PPT列表查询功能
     */
    @Resource
    private PptCreationRecordMapper pptCreationRecordMapper;

    /**
     * 运营查询API服务，用于获取PPT的详细统计信息
     * 包括分享数量、下载数量、阅读数量、浏览数量等指标
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}",
            group = "${nicc-dc-config.dubbo-provider.group}", timeout = 3000)
    private OpQueryApi opQueryApi;

    /**
     * 系统点赞记录API服务，用于获取PPT的评分和评价信息
     * 提供PPT评分数据，包括评分等级、用户评价等
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}",
            group = "${nicc-dc-config.dubbo-provider.group}", timeout = 3000)
    private SysUpvoteRecordApi sysUpvoteRecordApi;

    /**
     * 查询PPT制作数量统计
     * <p>
     * 该方法用于统计不同时间范围内的PPT制作数量。
     * 使用Redis缓存机制来提升查询性能，缓存有效期至当天23:59:59。
     * 统计维度包括：今日数据、近一周及近一月数据、企业版统计、个人版统计。
     * </p>
     * <p>
     * 统计内容包括：
     * - 近6天、近29天PPT制作总数（缓存）
     * - 今天PPT制作数量（实时）
     * - 企业版和个人版PPT制作数量统计
     * </p>
     *
     * @param reqBO PPT查询请求参数
     * @return Rsp<NbchatVideoCountQueryRspBO> 包含各时间维度的PPT数量统计数据
     */
    @Override
    public Rsp getPPTCount(NbchatPptQueryReqBO reqBO) {
        log.info("查询PPT制作数量:{}", reqBO.get_userId());
        NbchatVideoCountQueryRspBO rspBO = new NbchatVideoCountQueryRspBO();
        // Everything up to the success response sits inside this try, so a failure from Redis, the
        // mapper or the cached value all end in the same catch below.
        try {
            Map<String, Integer> statsMap = new HashMap<>();

            // 检查Redis缓存中是否存在PPT统计数据
            if (redisHelper.hasKey("nbchat-train:ppt_count")) {
                // On a cache hit the six window counts are reused and their count queries do not
                // run. Today's three counts below are still queried live, so records made today
                // appear at once, while the older days stay fixed until the key expires.
                log.debug("Redis中有缓存数据，从缓存获取PPT统计数据");
                Object video = redisHelper.get("nbchat-train:ppt_count");
                // The cached object is cast without a type check; it is expected to be the map
                // written by the else branch. The six keys are read back with getOrDefault, so a
                // missing key counts as 0.
                statsMap = (Map<String, Integer>) video;
            } else {
                log.debug("Redis中无缓存数据，从数据库获取PPT统计数据");

                // 统计近6天数据
                statsMap.put("lastWeek", pptCreationRecordMapper.getPptCount(6, null));

                // 统计近29天数据
                statsMap.put("lastMonth", pptCreationRecordMapper.getPptCount(29, null));

                // 统计近6天-企业版数据
                statsMap.put("enterpriseLastWeek", pptCreationRecordMapper.getPptCount(6, "1"));

                // 统计近29天-企业版数据
                statsMap.put("enterpriseLastMonth", pptCreationRecordMapper.getPptCount(29, "1"));

                // 统计近6天-个人版数据
                statsMap.put("personalLastWeek", pptCreationRecordMapper.getPptCount(6, "0"));

                // 统计近29天-个人版数据
                statsMap.put("personalLastMonth", pptCreationRecordMapper.getPptCount(29, "0"));

                // 计算缓存有效期：当天23:59:59
                LocalDate now = LocalDate.now();
                LocalDateTime endOfDay = now.atTime(23, 59, 59);
                // Time-to-live in seconds from now until 23:59:59 today. For example, a call at
                // 14:00:00 gives 35999 seconds, so the window totals are rebuilt on the first call
                // of each new day.
                long seconds = Duration.between(LocalDateTime.now(), endOfDay).toSeconds();

                // 将统计结果写入Redis缓存
                redisHelper.set("nbchat-train:ppt_count", statsMap, seconds);
            }

            // 统计今日数据（实时数据，不使用缓存）
            int today = pptCreationRecordMapper.getPptCount(0, null);

            // 统计今日-企业版数据
            int enterpriseToday = pptCreationRecordMapper.getPptCount(0, "1");

            // 统计今日-个人版数据
            int personalToday = pptCreationRecordMapper.getPptCount(0, "0");

            // 设置今日数据
            rspBO.setToday(today);

            // 设置近一周数据（缓存数据 + 今日数据）
            rspBO.setLastWeek(statsMap.getOrDefault("lastWeek", 0) + today);

            // 设置近一月数据（缓存数据 + 今日数据）
            rspBO.setLastMonth(statsMap.getOrDefault("lastMonth", 0) + today);

            // 设置企业版今日数据
            rspBO.setEnterpriseToday(enterpriseToday);

            // 设置企业版近一周数据（缓存数据 + 今日数据）
            rspBO.setEnterpriseLastWeek(statsMap.getOrDefault("enterpriseLastWeek", 0) + enterpriseToday);

            // 设置企业版近一月数据（缓存数据 + 今日数据）
            rspBO.setEnterpriseLastMonth(statsMap.getOrDefault("enterpriseLastMonth", 0) + enterpriseToday);

            // 设置个人版今日数据
            rspBO.setPersonalToday(personalToday);

            // 设置个人版近一周数据（缓存数据 + 今日数据）
            rspBO.setPersonalLastWeek(statsMap.getOrDefault("personalLastWeek", 0) + personalToday);

            // 设置个人版近一月数据（缓存数据 + 今日数据）
            rspBO.setPersonalLastMonth(statsMap.getOrDefault("personalLastMonth", 0) + personalToday);

            log.debug("PPT统计数据查询完成: {}", rspBO);
            // 返回成功响应
            return BaseRspUtils.createSuccessRsp(rspBO);
        } catch (Exception e) {
            // Any exception returns a success response carrying a freshly built, empty count BO
            // rather than an error, so callers see that object's default field values instead of a
            // failure.
            log.error("获取PPT统计数据异常", e);
            // 返回空数据响应
            return BaseRspUtils.createSuccessRsp(new NbchatVideoCountQueryRspBO());
        }
    }

    /**
     * 查询PPT制作记录列表
     * <p>
     * 该方法用于查询PPT制作的记录列表，包含详细的PPT信息和统计数据。
     * 返回的PPT信息包括基本属性、分享统计、评分等信息。
     * </p>
     * <p>
     * 返回的PPT数据包含：
     * - 基本信息：查询到的PPT记录属性
     * - 统计信息：分享数量、下载数量、阅读数量、浏览数量
     * - 评分信息：用户评分、不喜欢原因、评价内容等
     * </p>
     *
     * @param reqBO PPT查询请求参数，包含分页信息、过滤条件等
     * @return RspList<NbchatPptQueryRspBO> PPT制作列表数据，包含详细的PPT信息和统计数据
     */
    @Override
    public RspList<NbchatPptQueryRspBO> getPPTList(NbchatPptQueryReqBO reqBO) {
        log.info("查询PPT制作列表:{}", reqBO);
        // 初始化返回数据列表
        List<NbchatPptQueryRspBO> rspBOList = new ArrayList<>();
        // 创建查询条件对象
        NbchatPptCondition condition = new NbchatPptCondition();
        // 复制请求参数到查询条件
        BeanUtils.copyProperties(reqBO, condition);

        // 如果需要分页，设置分页参数
        Page<NbchatPptDTO> page = null;
        // Boolean.TRUE.equals treats a null isPaged as unpaged. The mapper then returns every
        // matching row, and the total reported is the list size.
        if (Boolean.TRUE.equals(reqBO.getIsPaged())) {
            // PageHelper applies this page to the next MyBatis query on the same thread, so
            // startPage must stay directly before getPptList. The Page it returns receives the
            // overall row count after that query and supplies the total at the end.
            page = PageHelper.startPage(reqBO.getPage(), reqBO.getLimit());
        }

        // 查询PPT列表数据
        List<NbchatPptDTO> pptList = pptCreationRecordMapper.getPptList(condition);

        // 检查查询结果是否为空
        if (CollectionUtils.isEmpty(pptList)) {
            // An empty result returns total 0 and skips both remote lookups, even when paging was
            // requested.
            return BaseRspUtils.createSuccessRspList(rspBOList, 0L);
        }

        // 复制数据到返回对象列表
        NiccCommonUtil.copyList(pptList, rspBOList, NbchatPptQueryRspBO.class);

        // 为每个PPT添加统计信息和评分信息
        rspBOList.forEach(o -> {
            // 从运营查询API获取PPT的统计数据
            Rsp<OpQueryPptBO> rsp = opQueryApi.opQueryPpt(o.getPptId());
            // Counts are copied only when the remote call reports success; otherwise the four
            // number fields keep whatever the row copy gave them. This call has no try around it,
            // so an exception from it leaves the loop and the method.
            if (rsp.isSuccess()) {
                // 设置分享数量
                o.setShareNum(rsp.getData().getShareNum());
                // 设置下载数量
                o.setDownNum(rsp.getData().getDownNum());
                // 设置阅读数量
                o.setReadNum(rsp.getData().getReadNum());
                // 设置浏览数量
                o.setViewNum(rsp.getData().getViewNum());
            }

            // 获取PPT评分信息
            fetchPptRatingInfo(o);
        });

        // 返回分页或非分页的查询结果
        return BaseRspUtils.createSuccessRspList(rspBOList, page != null ? page.getTotal() : pptList.size());
    }

    /**
     * 获取PPT评分信息
     * <p>
     * 该方法用于获取PPT的评分和评价信息，包括评分等级、不喜欢原因、评价内容等。
     * 从系统点赞记录API中获取PPT的评分数据并设置到PPT信息对象中。
     * </p>
     * <p>
     * 获取的评分信息包括：
     * - 评分等级：PPT的评分数值
     * - 不喜欢原因：用户不喜欢PPT的原因说明
     * - 不喜欢输入：用户不喜欢PPT的详细描述
     * - 评价内容：用户对PPT的具体评价内容
     * </p>
     *
     * @param bo PPT信息对象，用于设置评分相关信息
     */
    private void fetchPptRatingInfo(NbchatPptQueryRspBO bo) {
        // Any exception in this lookup is logged with the PPT id and swallowed. One failing rating
        // therefore never breaks the list; that PPT's rating fields simply stay as copied from the
        // row.
        try {
            // 创建点赞记录查询对象
            SysUpvoteRecordBO recordBO = new SysUpvoteRecordBO();
            // 设置业务ID为PPT ID
            recordBO.setBusiId(bo.getPptId());
            // 设置业务模块为PPT模块（2）
            recordBO.setProductModule("2");

            // 查询PPT的评分记录
            RspList<SysUpvoteRecordBO> ratingRsp = sysUpvoteRecordApi.getUpvoteRecordByBusiId(recordBO);
            // Only the first returned row is used and any further rows are ignored. Rating is set
            // first, so a null rating makes toString throw and none of the four fields get set.
            if (ratingRsp.isSuccess() && !CollectionUtils.isEmpty(ratingRsp.getRows())) {
                // 获取第一条评分记录
                SysUpvoteRecordBO ratingInfo = ratingRsp.getRows().get(0);
                // 设置评分等级
                bo.setRating(ratingInfo.getRating().toString());
                // 设置不喜欢输入
                bo.setUnlikeInput(ratingInfo.getUnlikeInput());
                // 设置不喜欢原因
                bo.setUnlikeReason(ratingInfo.getUnlikeReason());
                // 设置评价内容
                bo.setContent(ratingInfo.getContent());
            }
        } catch (Exception e) {
            log.warn("获取PPT评分信息失败, pptId: {}", bo.getPptId(), e);
        }
    }
}
