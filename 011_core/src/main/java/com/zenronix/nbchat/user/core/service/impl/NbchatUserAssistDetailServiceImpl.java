/*
 * Runs invite-to-help campaigns, where a user shares an assist and newly registered users help it
 * toward a target count. createAssist inserts the inviter's assist row and seeds a Redis summary.
 * submitAssist checks the helper and the assist, adds a detail row and recounts the details. When
 * the count reaches needNum, it refreshes the summary and publishes an experience-VIP recharge
 * message, which in turn marks the assist "1". checkAssist serves that summary from Redis or
 * rebuilds it from the database, and getAssistInfo lists helper records with masked phones.
 */
package com.zenronix.nbchat.user.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.user.api.NbchatUserApi;
import com.zenronix.nbchat.user.api.NbchatUserAssistDetailApi;
import com.zenronix.nbchat.user.api.bo.NbchatUserAssisReqBo;
import com.zenronix.nbchat.user.api.bo.NbchatUserAssistDetailReqBo;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.constants.UserAssistConstants;
import com.zenronix.nbchat.user.api.bo.eums.AssistType;
import com.zenronix.nbchat.user.api.bo.vip.UserVipOrderContext;
import com.zenronix.nbchat.user.mapper.NbchatUserAssistDetailMapper;
import com.zenronix.nbchat.user.mapper.NbchatUserAssistMapper;
import com.zenronix.nbchat.user.mapper.po.NbchatUserAssist;
import com.zenronix.nbchat.user.mapper.po.NbchatUserAssistDetail;
import com.zenronix.nbchat.user.mapper.po.NbchatUserAssistResult;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.mq.starter.api.KKMqProducerHelper;

import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings("Duplicates")
@Component
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
public class NbchatUserAssistDetailServiceImpl implements NbchatUserAssistDetailApi {
    private static final Logger log = LoggerFactory.getLogger(NbchatUserAssistDetailServiceImpl.class);
    private final NbchatUserAssistDetailMapper nbchatUserAssistDetailMapper;
    private final NbchatUserAssistMapper nbchatUserAssistMapper;
    private final NbchatUserApi nbchatUserApi;
    private final RedisHelper redisHelper;
    private final KKMqProducerHelper kkMqProducerHelper;

    public NbchatUserAssistDetailServiceImpl(NbchatUserAssistDetailMapper nbchatUserAssistDetailMapper,
                                           RedisHelper redisHelper,
                                           NbchatUserAssistMapper nbchatUserAssistMapper,
                                           NbchatUserApi nbchatUserApi,
                                           KKMqProducerHelper kkMqProducerHelper) {
        this.nbchatUserAssistDetailMapper = nbchatUserAssistDetailMapper;
        this.redisHelper = redisHelper;
        this.nbchatUserAssistMapper = nbchatUserAssistMapper;
        this. nbchatUserApi = nbchatUserApi;
        this.kkMqProducerHelper = kkMqProducerHelper;
    }

    @Override
    public Rsp createAssist(NbchatUserAssistDetailReqBo reqBo) {
        log.info("生成邀请码: {}|{}", reqBo.getTenantCode(), reqBo.getUserId());

        // The new assist starts in status "0", begins now and ends at the time
        // DateTimeUtil.getEndTimeOfDay returns. Its generated assistId is what helpers later
        // submit.
        NbchatUserAssist nbchatUserAssist = new NbchatUserAssist();
        nbchatUserAssist.setAssistId(IdWorker.nextAutoIdStr());
        nbchatUserAssist.setTenantCode(reqBo.getTenantCode());
        nbchatUserAssist.setUserId(reqBo.getUserId());
        nbchatUserAssist.setAssistType(AssistType.EXPERIENCE.getCode());
        // The target helper count comes from UserAssistConstants and is copied into the Redis
        // summary right after the insert.
        nbchatUserAssist.setNeedNum(UserAssistConstants.USER_ASSIST_STATUS_INVITE); // 默认需要的助力次数
        nbchatUserAssist.setBusiType("");
        nbchatUserAssist.setAssistStatus("0"); // 默认助力未完成
        nbchatUserAssist.setStartTime(new java.util.Date());
        Date endTime = DateTimeUtil.getEndTimeOfDay();
        nbchatUserAssist.setEndTime(endTime);
        nbchatUserAssistMapper.insert(nbchatUserAssist);

        // 将助力信息缓存到Redis
        cacheAssistInfo(reqBo.getUserId(), 0, "0", nbchatUserAssist.getNeedNum());

        // The inserted entity goes back to the caller, so the caller gets the new assistId to
        // share.
        return BaseRspUtils.createSuccessRsp(nbchatUserAssist);
    }

    /**
     * 将助力信息缓存到Redis
     */
    private void cacheAssistInfo(String userId, int assistCount, String assistStatus, int needNum) {
        // The key holds only the user id and no assist id, so a user with several assists has one
        // shared summary and the last write wins.
        String key = "nbchat-user:user_id:" + userId;
        JSONObject assistInfo = new JSONObject();
        assistInfo.put("assistCount", assistCount);
        assistInfo.put("assistStatus", assistStatus);
        assistInfo.put("needNum", needNum);
        // The value is JSON with assistCount, assistStatus and needNum, the same fields
        // checkAssist builds on a cache miss. The 24-hour expiry is set by a separate call after
        // the write.
        redisHelper.set(key, assistInfo.toJSONString());
        // 设置过期时间为24小时
        redisHelper.expire(key, 24 * 3600L);
    }

    /**
     * 判断用户是否为新注册用户（24小时内）
     */
    private boolean isNewUser(Date createTime) {
        if (createTime == null) {
            return false;
        }
        // Integer division truncates to whole hours: 23h59m gives 23 and counts as new, while
        // exactly 24h gives 24 and does not. A null time counts as not new.
        long diffHours = (System.currentTimeMillis() - createTime.getTime()) / (1000 * 60 * 60);
        return diffHours < 24;
    }

    @Override
    @Transactional
    public Rsp submitAssist(NbchatUserAssistDetailReqBo reqBo) {
        // 校验：老用户不允许助力
        Rsp<NbchatUserInfo> userRsp = nbchatUserApi.getUserInfo(reqBo.getUserId());
        // Every rejection in this method is returned as a success Rsp carrying only a message, so
        // callers must read the text to tell outcomes apart. A failed or empty user lookup stops
        // the attempt before any write.
        if (userRsp.isSuccess() && userRsp.getData() != null) {
            NbchatUserInfo userInfo = userRsp.getData();
            if (!isNewUser(userInfo.getRegTime())) {
                log.info("老用户不允许助力，用户ID: {}", reqBo.getUserId());
                return BaseRspUtils.createSuccessRsp("仅限新注册用户参与助力");
            }
        } else {
            return BaseRspUtils.createSuccessRsp("用户信息获取失败");
        }

        // 检查用户是否已经参与过助力
        NbchatUserAssistDetail existingHelp = nbchatUserAssistDetailMapper.selectByUserId(reqBo.getUserId());
        if (existingHelp != null) {
            return BaseRspUtils.createSuccessRsp("您已经参与过其他助力活动");
        }
        // 获取助力信息
        NbchatUserAssist assist = nbchatUserAssistMapper.selectByPrimaryKey(reqBo.getAssistId());
        // A missing assist and one whose end time has passed get the same reply. An end time equal
        // to now still counts as active.
        if (assist != null && !assist.getEndTime().before(new Date())) {
            // 检查用户是否已经为该邀请码助力过
            NbchatUserAssistDetail existingDetail = nbchatUserAssistDetailMapper.selectByUserIdAndAssistId(reqBo.getUserId(), reqBo.getAssistId());
            if (existingDetail != null) {
                return BaseRspUtils.createSuccessRsp("您已经助力过了");
            }
            // 记录助力记录
            NbchatUserAssistDetail detail = new NbchatUserAssistDetail();
            detail.setTenantCode(reqBo.getTenantCode());
            detail.setUserId(reqBo.getUserId());
            detail.setAssistId(reqBo.getAssistId());
            detail.setAssistTime(new Date());
            // The insert comes before the count, so the count below includes this helper.
            nbchatUserAssistDetailMapper.insert(detail);

            // 检查助力是否完成
            int currentAssists = nbchatUserAssistDetailMapper.countByAssistId(reqBo.getAssistId());
            String assistStatus = assist.getAssistStatus();
            // The old status is kept so the VIP message goes out only on the move from not "1" to
            // "1". Helpers who arrive after completion still push the end time again but trigger
            // no second message.
            boolean alreadyCompleted = "1".equals(assistStatus);
            if (currentAssists >= assist.getNeedNum()) {
                // 设置助力结束时间为当天结束时间
                Date endTime = DateTimeUtil.getEndTimeOfDay();
                assist.setEndTime(endTime);
                // A full-row update, made while the entity still holds the old status. Status "1"
                // is written to the database only inside sendExperienceVipMessage.
                nbchatUserAssistMapper.updateByPrimaryKey(assist);
                assistStatus = "1";
            }
            // The summary is written under the inviter's user id (assist.getUserId()), not the
            // helper's, so the inviter's checkAssist sees the new count.
            cacheAssistInfo(assist.getUserId(), currentAssists, assistStatus, assist.getNeedNum());
            // 助力完成时发送体验会员充值
            if (!alreadyCompleted && "1".equals(assistStatus)) {
                // The helper count at completion becomes the VIP days, for example 3 helpers give
                // 3 days.
                sendExperienceVipMessage(assist, currentAssists);
            }

            if ("1".equals(assistStatus)) {
                return BaseRspUtils.createSuccessRsp("助力成功，会员奖励成功！");
            } else {
                // Example: needNum 3 and 1 helper give "还需邀请 2 人".
                int remainingAssists = assist.getNeedNum() - currentAssists;
                return BaseRspUtils.createSuccessRsp("助力成功，还需邀请 " + remainingAssists + " 人");
            }
        } else {
            return BaseRspUtils.createSuccessRsp("助力已过期或不存在");
        }
    }

    /**
     * 发送体验会员充值消息
     */
    private void sendExperienceVipMessage(NbchatUserAssist assist, int days) {
        // One generated id gives both the order and trade numbers, each prefixed "assist_".
        String id = IdWorker.nextAutoIdStr();
        UserVipOrderContext eventContext = UserVipOrderContext.builder()
                .tenantCode(assist.getTenantCode())
                .userId(assist.getUserId())
                .orderNo("assist_" + id)
                .tradeNo("assist_" + id)
                .orderTime(new Date())
                .score(0)
                .cycle(1)
                .days(days)
                .vipType(AssistType.EXPERIENCE.getCode()).payPrice(0).build();

        try {
            log.info("助力会员充值-推送事件消息: {}", eventContext);
            // The status is set to "1" only if sendMsg returns without throwing. Any failure is
            // rethrown as a RuntimeException, which makes the @Transactional submitAssist roll
            // back its detail insert and end-time update.
            kkMqProducerHelper.sendMsg("NBCHAT_USER_RECHARGE_ORDER", eventContext);
            // 更新助力状态为已完成
            assist.setAssistStatus("1");
            nbchatUserAssistMapper.updateByPrimaryKeySelective(assist);
            log.info("assistStatus 更新成功: assistId={}, userId={}", assist.getAssistId(), assist.getUserId());
        } catch (Exception e) {
            log.info("助力会员充值-推送事件消息-异常: {}", eventContext, e);
            throw new RuntimeException("发送会员变更消息失败", e);
        }
    }

    @Override
    public Rsp checkAssist(NbchatUserAssisReqBo reqBo) {
        // 首先从Redis获取助力信息
        String key = "nbchat-user:user_id:" + reqBo.getUserId();
        // A cache hit is returned as stored, without comparing the request's assistId or
        // tenantCode.
        String cachedAssistInfo = (String) redisHelper.get(key);

        if (cachedAssistInfo != null) {
            // 如果Redis中有缓存，直接返回
            try {
                JSONObject result = JSON.parseObject(cachedAssistInfo);
                return BaseRspUtils.createSuccessRsp(result);
            } catch (Exception e) {
                log.info("解析缓存失败: {}", e.getMessage());
                // Unparseable cached JSON gives an error response and is left in Redis until it
                // expires.
                return BaseRspUtils.createErrorRsp("解析缓存失败，请重试");
            }
        }

        // Redis中没有缓存，从数据库获取
        NbchatUserAssist assist = nbchatUserAssistMapper.selectById(reqBo.getAssistId(), reqBo.getUserId(), reqBo.getTenantCode());
        if (assist == null) {
            return BaseRspUtils.createErrorRsp("助力信息未找到");
        }

        // 检查助力是否过期
        if (assist.getEndTime().before(new Date())) {
            // Missing or expired assists return errors and leave the cache unchanged.
            return BaseRspUtils.createErrorRsp("助力已过期");
        }

        // 统计累计助力次数
        int assistCount = nbchatUserAssistDetailMapper.countByAssistId(reqBo.getAssistId());
        String assistStatus = assist.getAssistStatus();
        int needNum = assist.getNeedNum();

        // 更新Redis缓存
        cacheAssistInfo(reqBo.getUserId(), assistCount, assistStatus, needNum);

        // 构造返回结果
        JSONObject result = new JSONObject();
        result.put("assistStatus", assistStatus);
        result.put("assistCount", assistCount);
        result.put("needNum", needNum);

        return BaseRspUtils.createSuccessRsp(result);
    }

    @Override
    public Rsp getAssistInfo(NbchatUserAssisReqBo reqBo) {
        // 根据用户ID和租户获取助力详情列表
        List<NbchatUserAssistResult> assistDetails = nbchatUserAssistMapper.selectUserAssistInfo(reqBo.getUserId(), reqBo.getTenantCode());

        // 处理phone字段，隐藏中间4位数字
        for (NbchatUserAssistResult detail : assistDetails) {
            String phone = detail.getPhone();
            // Only 11-character values are masked: "12345678901" becomes "123****8901", with the
            // first 3 and last 4 kept. Null or other-length values pass through unchanged.
            if (phone != null && phone.length() == 11) {
                String hiddenPhone = phone.substring(0, 3) + "****" + phone.substring(7);
                detail.setPhone(hiddenPhone);
            }
        }

        return BaseRspUtils.createSuccessRsp(assistDetails);
    }
}
