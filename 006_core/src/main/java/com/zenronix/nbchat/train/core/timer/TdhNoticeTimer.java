/*
 * Runs three independent once-a-minute jobs that notify users when work finishes: video
 * generation, PPT generation, and custom avatar or voice cloning. Each job holds its own Redis
 * lock, so the three can run side by side, but each runs on only one instance at a time. Video and
 * PPT jobs first send SMS through processNoticeTasks and record each result on the notice row,
 * then query finished rows again for WeChat official-account and in-app messages via sendNotice,
 * which marks noteState "1". The custom job uses one query for both phases. The tenant gray list
 * only suppresses SMS, not the second phase.
 */
package com.zenronix.nbchat.train.core.timer;

import com.alibaba.fastjson.JSON;
import com.zenronix.nbchat.train.api.bo.tdh.TdhNoticeTaskBO;
import com.zenronix.nbchat.train.api.tdh.TdhNoticeApi;
import com.zenronix.nbchat.train.mapper.NameMapper;
import com.zenronix.nbchat.train.mapper.PptCreationRecordMapper;
import com.zenronix.nbchat.train.mapper.TdhCreationTaskMapper;
import com.zenronix.nbchat.train.mapper.TdhNoticeTaskMapper;
import com.zenronix.nbchat.train.mapper.po.PptCreationRecord;
import com.zenronix.nbchat.train.mapper.po.TdhCreationTask;
import com.zenronix.nbchat.train.mapper.po.TdhNoticeTask;
import com.zenronix.nbchat.user.api.NoticeApi;
import com.zenronix.nbchat.user.api.bo.eums.SmsTemplateEnum;
import com.zenronix.nbchat.user.api.bo.eums.WxTemplateEnum;
import com.zenronix.nbchat.user.api.bo.notice.NoticeContext;
import com.zenronix.nicc.common.nbchat.msg.SendMessageContext;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.entity.RedisLockEntity;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.mq.starter.api.KKMqProducerHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 定时批量处理通知信息
 */
@Component
@EnableScheduling
@ConditionalOnProperty(value = "nbchat-train.config.notice-timer-enable", havingValue = "true")
public class TdhNoticeTimer {

    private static final Logger log = LoggerFactory.getLogger(TdhNoticeTimer.class);

    @Resource
    private NameMapper nameMapper;
    @javax.annotation.Resource
    private RedisHelper redisHelper;

    @javax.annotation.Resource
    private TdhNoticeApi tdhNoticeApi;
    @javax.annotation.Resource
    private KKMqProducerHelper kkMqProducerHelper;

    @javax.annotation.Resource
    private TdhNoticeTaskMapper tdhNoticeTaskMapper;
    @javax.annotation.Resource
    private TdhCreationTaskMapper tdhCreationTaskMapper;
    @javax.annotation.Resource
    private PptCreationRecordMapper pptCreationRecordMapper;

    /**
     * Remote user-service notice API; the 3000 ms timeout bounds each official-account call, and
     * version and group come from configuration.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 3000)
    private NoticeApi noticeApi;

    // 锁
    public static final String VIDEO_NOTICE_LOCK_KEY = "nbchat-train:lock:video-notice";
    /**
     * Each job has its own lock key, so a long video run does not block the PPT or custom jobs.
     */
    public static final String PPT_NOTICE_LOCK_KEY = "nbchat-train:lock:ppt-notice";
    public static final String CUSTOM_NOTICE_LOCK_KEY = "nbchat-train:lock:custom-notice";

    // 通知任务类型
    private static final String EVENT_TYPE_1 = "1";  //视频生成
    /**
     * Event type codes are stored on notice rows and drive the message text, mini program path and
     * in-app message kind in sendWxNotice and sendMsgNotice.
     */
    private static final String EVENT_TYPE_2 = "2";
    private static final String EVENT_TYPE_3 = "3";  //数字人形象定制
    private static final String EVENT_TYPE_4 = "4";  //声音音色复刻
    private static final String EVENT_TYPE_5 = "5";  //ppt生成

    /**
     * Mini program page paths; the task id is appended directly, so they end with the id as the
     * query value.
     */
    private static final String MP_PATH_PPT = "pages/pptPreview/index?pptId=";
    private static final String MP_PATH_VIDEO = "pages/workList/previewPage?taskId=";

    /**
     * 每60s检测一次,视频是否生成,是否发送短信
     */
    @Scheduled(fixedRate = 60000)
    public void runVideo() {
        RedisLockEntity redisLockEntity = RedisLockEntity.builder().lockKey(VIDEO_NOTICE_LOCK_KEY).requestId(IdWorker.nextAutoIdStr()).build();
        // This lock call passes no timing arguments, so the wait and expiry are whatever
        // RedisHelper's defaults are.
        boolean locked = redisHelper.lock(redisLockEntity);
        try {
            if (locked) {
                // 第一次处理,发送短信
                processNoticeTasks(
                    () -> tdhNoticeTaskMapper.getVideoNoticeList(),
                    task -> {
                        // If queryById returns null, the creation name stored on the notice row
                        // is used instead.
                        TdhCreationTask res = tdhCreationTaskMapper.queryById(task.getTaskId());
                        // The task id is carried into the SMS request so the SMS can refer to the
                        // finished video.
                        return TdhNoticeTaskBO.builder()
                            .userId(task.getUserId())
                            .taskId(task.getTaskId())
                            .smsTempCode(SmsTemplateEnum.FIRST_VIDEO_FINISH.getTemplateID())
                            .creationName(res != null ? res.getCreationName() : task.getCreationName()).build();
                    }
                );
                // 第二次处理,发送公众号
                List<TdhNoticeTask> tdhNoticeTasks = tdhNoticeTaskMapper.selectVideoFin();
                // Returning here still runs the finally block, so the lock is released even when
                // nothing is waiting.
                if (CollectionUtils.isEmpty(tdhNoticeTasks)) {
                    return;
                }
                // Every listed row gets the official-account message, the in-app message and
                // noteState "1", with no gray-list check in this phase.
                tdhNoticeTasks.forEach(tdhNoticeTask -> sendNotice(tdhNoticeTask, EVENT_TYPE_1, tdhNoticeTask.getCreationName()));
            }
        } catch (Exception e) {
            log.error("通知,执行异常:{}", redisLockEntity, e);
        } finally {
            if (locked) {
                redisHelper.unlockLua(redisLockEntity);
            }
        }
    }

    @Scheduled(fixedRate = 60000)
    public void runPPT() {
        RedisLockEntity redisLockEntity = RedisLockEntity.builder().lockKey(PPT_NOTICE_LOCK_KEY).requestId(IdWorker.nextAutoIdStr()).build();
        boolean locked = redisHelper.lock(redisLockEntity);
        try {
            if (locked) {
                // 第一次处理,发送短信
                processNoticeTasks(
                    () -> tdhNoticeTaskMapper.getPptNoticeList(),
                    task -> {
                        // A missing PPT record falls back to the name stored on the notice row.
                        PptCreationRecord res = pptCreationRecordMapper.queryById(task.getTaskId());
                        return TdhNoticeTaskBO.builder()
                            .userId(task.getUserId())
                            .taskId(task.getTaskId())
                            .smsTempCode(SmsTemplateEnum.FIRST_PPT_FINISH.getTemplateID())
                            .creationName(res != null ? res.getCreationName() : task.getCreationName()).build();
                    }
                );
                // 第二次处理,发送公众号
                List<TdhNoticeTask> tdhNoticeTasks = tdhNoticeTaskMapper.selectPPTFin();
                if (CollectionUtils.isEmpty(tdhNoticeTasks)) {
                    return;
                }
                tdhNoticeTasks.forEach(tdhNoticeTask -> sendNotice(tdhNoticeTask, EVENT_TYPE_5, tdhNoticeTask.getCreationName()));
            }
        } catch (Exception e) {
            log.error("通知,执行异常:{}", redisLockEntity, e);
        } finally {
            if (locked) {
                redisHelper.unlockLua(redisLockEntity);
            }
        }
    }

    @Scheduled(fixedRate = 60000)
    public void runCustom() {
        RedisLockEntity redisLockEntity = RedisLockEntity.builder().lockKey(CUSTOM_NOTICE_LOCK_KEY).requestId(IdWorker.nextAutoIdStr()).build();
        // Same pattern as the other jobs: only the instance whose lock call returns true processes
        // the batch.
        boolean locked = redisHelper.lock(redisLockEntity);
        try {
            if (locked) {
                // 3.数字人形象定制 4.声音音色复刻
                List<TdhNoticeTask> tdhNoticeTasks = tdhNoticeTaskMapper.selectCustFin();
                // One query serves both phases, so an empty result skips SMS and official-account
                // sending alike.
                if (CollectionUtils.isEmpty(tdhNoticeTasks)) {
                    return;
                }
                // 第一次处理,发送短信
                processNoticeTasks(
                    () -> tdhNoticeTasks,
                    task -> {
                        TdhNoticeTaskBO.TdhNoticeTaskBOBuilder builder = TdhNoticeTaskBO.builder()
                            .userId(task.getUserId())
                            .taskId(null);
                        // Only types "3" and "4" get an SMS template; any other type is sent with
                        // no template code set.
                        if (EVENT_TYPE_3.equals(task.getEventType())) {
                            builder.smsTempCode(SmsTemplateEnum.HUMAN_CUSTOMIZATION_COMPLETED.getTemplateID());
                        } else if (EVENT_TYPE_4.equals(task.getEventType())) {
                            builder.smsTempCode(SmsTemplateEnum.VOICE_CUSTOMIZATION_COMPLETED.getTemplateID());
                        }
                        // The display name comes from the customize record looked up by task id,
                        // not from the notice row.
                        builder.creationName(nameMapper.queryCustomizeRecord(task.getTaskId()));
                        return builder.build();
                    }
                );
                // 第二次处理,发送公众号
                tdhNoticeTasks.forEach(tdhNoticeTask -> sendNotice(tdhNoticeTask, tdhNoticeTask.getEventType(), nameMapper.queryCustomizeRecord(tdhNoticeTask.getTaskId())));
            }
        } catch (Exception e) {
            log.error("通知,执行异常:{}", redisLockEntity, e);
        } finally {
            if (locked) {
                redisHelper.unlockLua(redisLockEntity);
            }
        }
    }

    /**
     * 发送通知
     */
    private void sendNotice(TdhNoticeTask tdhNoticeTask, String eventType, String creationName) {
        // The official-account message goes first, then the in-app message; both helpers catch
        // their own exceptions, so neither stops the other.
        this.sendWxNotice(this.buildCreationTask(tdhNoticeTask, eventType, creationName));
        sendMsgNotice(tdhNoticeTask, eventType);
        // The row is marked "1" and saved even if sending failed, since failures are only logged
        // inside the helpers.
        tdhNoticeTask.setNoteState("1");
        tdhNoticeTask.setUpdateTime(new Date());
        tdhNoticeTaskMapper.update(tdhNoticeTask);
    }

    /**
     * 构造视频信息对象
     */
    private TdhCreationTask buildCreationTask(TdhNoticeTask tdhNoticeTask, String eventType, String creationName) {
        TdhCreationTask creationTask = new TdhCreationTask();
        creationTask.setTaskId(tdhNoticeTask.getTaskId());
        creationTask.setCreationName(creationName);
        // The notice row's creation time serves as the finish time shown in the official-account
        // message.
        creationTask.setEndTime(tdhNoticeTask.getCreateTime());
        creationTask.setUserId(tdhNoticeTask.getUserId());
        creationTask.setEventType(eventType);
        return creationTask;
    }

    /**
     * Shared SMS phase: the supplier gives the rows and the function turns each row into an SMS
     * request; each sent row stores the serialized response and is updated.
     */
    private void processNoticeTasks(
        Supplier<List<TdhNoticeTask>> taskSupplier,
        Function<TdhNoticeTask, TdhNoticeTaskBO> smsBuilder
    ) {
        List<TdhNoticeTask> tasks = taskSupplier.get();
        for (TdhNoticeTask task : tasks) {
            //租户在灰名单中则不发送短信
            if (redisHelper.sHasKey("nbchat-user:notice:gray_list", task.getTenantCode())) {
                log.info("通知-租户在灰名单中，不通知:{}", task.getTenantCode());
                continue;
            }

            TdhNoticeTaskBO request = smsBuilder.apply(task);
            // sendSMS never throws, so one failed SMS still records a result and the loop goes on
            // to the next row.
            Rsp<?> send = sendSMS(request);
            task.setNoteResult(JSON.toJSONString(send));
            task.setUpdateTime(new Date());
            tdhNoticeTaskMapper.update(task);
        }
    }

    /**
     * 发送短信
     */
    public Rsp<?> sendSMS(TdhNoticeTaskBO request) {
        // Any exception becomes an error response, so callers always get a Rsp to store.
        try {
            return tdhNoticeApi.sendNotice(request);
        } catch (Exception e) {
            log.error("发送短信异常：", e);
            return BaseRspUtils.createErrorRsp("发送短信异常");
        }
    }

    /**
     * 发送公众号通知
     */
    public void sendWxNotice(TdhCreationTask creationTask) {
        try {
            NoticeContext context = new NoticeContext();
            List<String> params = new ArrayList<>();
            // Names longer than 14 characters are cut to their first 10 plus "..."; a 20-character
            // name becomes 13 characters, while 11 to 14 characters stay whole.
            String name = creationTask.getCreationName();
            // 13位
            if (name != null && name.length() > 14) {
                name = name.substring(0, 10) + "...";
            }
            // Only video and PPT set a mini program path; custom types and any other type get text
            // alone.
            switch (creationTask.getEventType()) {
                // 视频生成：《xxxxx》视频生成
                case EVENT_TYPE_1:
                    params.add("《" + name + "》视频生成");
                    context.setPath(MP_PATH_VIDEO + creationTask.getTaskId());
                    break;
                case EVENT_TYPE_3:
                    params.add("《" + name + "》数字人形象定制");
                    break;
                case EVENT_TYPE_4:
                    params.add("《" + name + "》声音音色复刻");
                    break;
                case EVENT_TYPE_5:
                    params.add("《" + name + "》PPT生成");
                    context.setPath(MP_PATH_PPT + creationTask.getTaskId());
                    break;
                default:
                    params.add("《" + name + "》");
                    break;
            }
            // An empty or null task id shows the cloning-completed wording, otherwise the
            // made-completed wording.
            params.add(ObjectUtils.isEmpty(creationTask.getTaskId()) ? "已复刻完成" : "已制作完成");
            params.add(DateTimeUtil.getTimeShortString(creationTask.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
            context.setUserId(creationTask.getUserId());
            // The same VIDEO template type is used for every event type; only the params differ.
            context.setTemplateType(WxTemplateEnum.VIDEO.getCode());
            context.setParams(params);
            // 播放地址
            context.setUrl(creationTask.getPlayUrl());
            // Any failure here, including a remote timeout, is logged and swallowed by the catch
            // below.
            noticeApi.officialNotice(context);
        } catch (Exception e) {
            log.error("发送公众号通知异常：", e);
        }
    }

    /**
     * 发送站内信通知
     */
    private void sendMsgNotice(TdhNoticeTask noticeTask, String eventType) {
        try {
            SendMessageContext messageContext;
            // Video and PPT messages carry the task id and name; avatar and voice messages carry
            // only tenant and user.
            switch (eventType) {
                case EVENT_TYPE_1:
                    messageContext = SendMessageContext.buildForVideoFinish(noticeTask.getTenantCode(), noticeTask.getUserId(), noticeTask.getTaskId(), noticeTask.getCreationName());
                    break;
                case EVENT_TYPE_3:
                    messageContext = SendMessageContext.buildForTdhFinish(noticeTask.getTenantCode(), noticeTask.getUserId());
                    break;
                case EVENT_TYPE_4:
                    messageContext = SendMessageContext.buildForAudioFinish(noticeTask.getTenantCode(), noticeTask.getUserId());
                    break;
                case EVENT_TYPE_5:
                    messageContext = SendMessageContext.buildForPptFinish(noticeTask.getTenantCode(), noticeTask.getUserId(), noticeTask.getTaskId(), noticeTask.getCreationName());
                    break;
                default:
                    // Types without a case send no in-app message and return without logging.
                    return;
            }
            log.info("发送站内信通知事件消息: {}", messageContext);
            // Published to the system message topic for asynchronous handling; a send failure is
            // only logged.
            kkMqProducerHelper.sendMsg("NBCHAT_SYS_MESSAGE_RECORD_TOPIC", messageContext);
        } catch (Exception e) {
            log.error("发送站内信通知事件消息异常：", e);
        }
    }

}
