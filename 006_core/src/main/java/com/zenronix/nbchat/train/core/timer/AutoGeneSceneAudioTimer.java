/*
 * Generates speech audio for scene-practice dialogue rows that have none yet, every 5 seconds, and
 * only when the scene-audio-enable property is "true". Each run takes a Redis lock under a fixed
 * key, so concurrent instances do not scan the same rows at once. It then loads rows whose audio
 * state is "0" within a two-hour window and sends each row's content as a synchronous
 * text-to-speech task. Rows that come back with an audio address are written back with state "1"
 * and the URL.
 */
package com.zenronix.nbchat.train.core.timer;

import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskContext;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskRequest;
import com.zenronix.nbchat.train.api.bo.eums.AnchorType;
import com.zenronix.nbchat.train.api.bo.eums.FileUploadDirEnum;
import com.zenronix.nbchat.train.core.config.NbchatTrainConfigProperties;
import com.zenronix.nbchat.train.core.helper.NlsStrategyInvokeFactory;
import com.zenronix.nbchat.train.mapper.NbchatTrainSceneDialogueMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainSceneDialogue;
import com.zenronix.nicc.dc.boot.starter.entity.RedisLockEntity;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * @Description 情景练习-对话数据自动生成音频定时器
 * <p>
 * 每5s扫描一次近2小时内未生成音频的数据，使用播报任务创建接口同步生成音频
 */
@ConditionalOnProperty(value = "nbchat-train.config.scene-audio-enable", havingValue = "true")
@EnableScheduling
@Component
public class AutoGeneSceneAudioTimer {

    private static final Logger log = LoggerFactory.getLogger(AutoGeneSceneAudioTimer.class);

    private final NlsStrategyInvokeFactory nlsStrategyInvokeFactory;
    private final NbchatTrainConfigProperties nbchatTrainConfigProperties;
    private final RedisHelper redisHelper;

    @Resource
    private NbchatTrainSceneDialogueMapper nbchatTrainSceneDialogueMapper;

    /**
     * Fixed key shared by every instance running this timer, so only one run at a time holds it.
     */
    private static final String NBCHAT_TRAIN_GENE_SCENE_AUDIO_LOCK_KEY = "nbchat-train:lock:gene-scene-audio";

    public AutoGeneSceneAudioTimer(NlsStrategyInvokeFactory nlsStrategyInvokeFactory, NbchatTrainConfigProperties nbchatTrainConfigProperties, RedisHelper redisHelper) {
        this.nlsStrategyInvokeFactory = nlsStrategyInvokeFactory;
        this.nbchatTrainConfigProperties = nbchatTrainConfigProperties;
        this.redisHelper = redisHelper;
    }

    /**
     * 每5s扫描一次未生成音频的数据
     */
    @Scheduled(fixedRate = 5 * 1000)
    public void run() {
        // A fresh request id per run identifies this run's hold on the shared lock key.
        RedisLockEntity redisLockEntity = RedisLockEntity.builder().lockKey(NBCHAT_TRAIN_GENE_SCENE_AUDIO_LOCK_KEY).requestId(IdWorker.nextAutoIdStr()).build();
        // Only a true result lets the scan run; a false one skips straight to the finally block,
        // which then also skips the unlock.
        boolean locked = redisHelper.lock(redisLockEntity, 10, 20 * 60);
        try {
            if (locked) {
                NbchatTrainSceneDialogue condition = new NbchatTrainSceneDialogue();
                // "0" selects rows still waiting for audio; a success below switches the row to
                // "1", so later scans no longer pick it up.
                condition.setAudioState("0");
                // The window runs from two hours back to now, so a row that keeps failing is
                // retried every run only until it falls outside this span.
                condition.setStartTime(DateTimeUtil.DateAddHour(-2));
                condition.setEndTime(new Date());
                List<NbchatTrainSceneDialogue> nbchatTrainSceneDialogueList = nbchatTrainSceneDialogueMapper.selectByCondition(condition);
                log.info("自动生成场景音频任务: 对话数量 = {}", nbchatTrainSceneDialogueList.size());
                for (NbchatTrainSceneDialogue nbchatTrainSceneDialogue : nbchatTrainSceneDialogueList) {
                    TtsVoiceTaskRequest ttsVoiceTaskRequest = new TtsVoiceTaskRequest();
                    // Synchronous mode is needed because the audio address is read from this same
                    // call's result just below.
                    ttsVoiceTaskRequest.setAsync(false);
                    // Course and section are fixed values here: course "0" and the TTS upload
                    // directory code, not tied to any real course.
                    ttsVoiceTaskRequest.setCourseId("0");
                    ttsVoiceTaskRequest.setSectionId(FileUploadDirEnum.TTS_DIR.getCode());
                    ttsVoiceTaskRequest.setAnchorType(nbchatTrainConfigProperties.getTtsType());
                    // The voice is the default one that AnchorType gives for the configured TTS
                    // type.
                    ttsVoiceTaskRequest.setVoice(AnchorType.getDefaultVoiceByCode(ttsVoiceTaskRequest.getAnchorType()));
                    ttsVoiceTaskRequest.setText(nbchatTrainSceneDialogue.getContent());

                    TtsVoiceTaskContext ttsVoiceTaskContext = nlsStrategyInvokeFactory.getApi().createAudioTask(ttsVoiceTaskRequest);
                    // A null context or blank address leaves the row at "0" with no update, so the
                    // next run retries it.
                    if (ttsVoiceTaskContext != null && StringUtils.isNotBlank(ttsVoiceTaskContext.getAudio_address())) {
                        nbchatTrainSceneDialogue.setAudioState("1");
                        nbchatTrainSceneDialogue.setAudioUrl(ttsVoiceTaskContext.getAudio_address());
                        nbchatTrainSceneDialogue.setId(nbchatTrainSceneDialogue.getId());
                        nbchatTrainSceneDialogueMapper.updateByPrimaryKeySelective(nbchatTrainSceneDialogue);
                    }
                }
            }

        } catch (Exception e) {
            // One failing row or TTS call aborts the rest of this batch; the unfinished rows keep
            // state "0" and are picked up again next run.
            log.error("自动生成场景音频任务-异常: {}", e.getMessage(), e);
        } finally {
            if (locked) {
                // Releases the lock only when this run acquired it.
                redisHelper.unlockLua(redisLockEntity);
            }
        }
    }

}
