/*
 * Calls the train service's text-to-speech and avatar-order providers over Dubbo, then reads the
 * rows those calls leave in the database through jdbc. The speech tests pass synthesised audio on
 * to the course recognition endpoint over HTTP. The file-service row created by synthesis is
 * therefore both a result to check and the input to recognition. Each test makes its own ids with
 * newId, so rows from earlier runs do not match its queries.
 */
package com.zenronix.nbchat.train;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskContext;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskRequest;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordModifyStatusReqBO;
import com.zenronix.nbchat.train.api.tdh.TdhCustomizeRecordOperationsApi;
import com.zenronix.nbchat.train.api.tts.TdhTtsApi;
import com.zenronix.nicc.dc.base.bo.Rsp;
import org.apache.dubbo.config.annotation.DubboReference;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The train service's Dubbo providers, called as the other services call them: through a Dubbo reference. */
class TrainDubboJobsTest extends TrainServiceTestSupport {

    /**
     * Version and group come from the nicc-dc-config properties, so the reference binds only to a
     * provider registered under the same values; the 30000 ms timeout applies to every call made
     * through it.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 30000)
    private TdhCustomizeRecordOperationsApi customizeOperationsApi;
    /**
     * Same binding and timeout as the customisation reference above.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 30000)
    private TdhTtsApi ttsApi;

    // the audio comes back stored in the file service, with subtitles; text of markup only is refused
    @Test
    void textToSpeechAnswersStoredAudioWithSubtitles() {
        TtsVoiceTaskRequest request = new TtsVoiceTaskRequest();
        // The newId in the sentence makes the text differ on every run.
        request.setText("欢迎参加今天的安全培训。第" + newId() + "期课程现在开始。");
        request.setUserId(newId());
        request.setTenantCode(TENANT);
        Rsp rsp = ttsApi.convertTextToSpeech(request);

        assertTrue(rsp.isSuccess(), rsp.getRspDesc());
        // Data is cast to the task context; its audio address must match exactly one
        // sys_file_manage access_url, which shows the audio was registered with the file service.
        TtsVoiceTaskContext context = (TtsVoiceTaskContext) rsp.getData();
        assertEquals(1, jdbc.queryForObject("select count(1) from sys_file_manage where access_url = ?", Integer.class, context.getAudio_address()));
        assertFalse(context.getSubtitles().isEmpty());

        TtsVoiceTaskRequest markupOnly = new TtsVoiceTaskRequest();
        // A speak element around a single space holds no speakable text; the provider answers with
        // a failed Rsp and does not throw.
        markupOnly.setText("<speak> </speak>");
        assertFalse(ttsApi.convertTextToSpeech(markupOnly).isSuccess());
    }

    // a recording is stored once synthesised, and deleted from the file service once recognised
    @Test
    void recognisedRecordingIsDeletedFromTheFileService() {
        String userId = newId();
        TtsVoiceTaskRequest request = new TtsVoiceTaskRequest();
        request.setText("今天学习灭火器的使用方法，第" + newId() + "课。");
        // createTtsTask returns the context itself, not an Rsp, so there is no success flag to
        // check before the file lookup.
        TtsVoiceTaskContext audio = ttsApi.createTtsTask(request);
        // The file id is looked up by access URL because the recognition request needs both the id
        // and the path.
        String fileId = jdbc.queryForObject("select file_id from sys_file_manage where access_url = ?", String.class, audio.getAudio_address());

        // Recognition runs under a token for a fresh user in TENANT; the course id is new and no
        // course row is inserted for it.
        JSONObject rsp = post("/train/course/asr/task/create", "{\"courseId\":\"" + newId() + "\",\"fileId\":\"" + fileId + "\",\"filePath\":\"" + audio.getAudio_address() + "\"}", token(userId, TENANT));

        assertTrue(rsp.getBooleanValue("success"), rsp.toJSONString());
        // The recognised text must contain a word from the synthesised sentence, which proves a
        // real round trip from synthesis to recognition.
        assertTrue(rsp.getJSONObject("data").toJSONString().contains("灭火器"), rsp.toJSONString());
        // Zero rows for the file id after success shows that recognition removes the source file's
        // record.
        assertEquals(0, jdbc.queryForObject("select count(1) from sys_file_manage where file_id = ?", Integer.class, fileId));
    }

    /**
     * The human row is inserted without tdh_img but must end with the record's image URL, so
     * modifyStatus also copies the image from the record to the human with the same order number,
     * besides setting both statuses.
     */
    @Test
    void completedAvatarOrderUpdatesRecordAndHuman() {
        String userId = insertUser(TENANT);
        String orderNo = newId();
        jdbc.update("insert into tdh_customize_record (tenant_code, user_id, order_no, customize_type, customize_status, tdh_img, is_valid, create_time) values (?, ?, ?, '2.5d_mtk', '3', 'http://img/a.png', '1', now())",
                TENANT, userId, orderNo);
        jdbc.update("insert into tdh_virtual_human (tdh_id, order_no, tenant_code, user_id, customize_status, tdh_source, is_valid, create_time) values (?, ?, ?, ?, '3', '1', '1', now())",
                newId(), orderNo, TENANT, userId);

        TdhCustomizeRecordModifyStatusReqBO request = new TdhCustomizeRecordModifyStatusReqBO();
        request.setOrderNo(orderNo);
        request.setCustomizeType("2.5d_mtk");
        // Both rows start at status 3, so an expected 4 afterwards cannot be the seeded value.
        request.setCustomizeStatus("4");
        Rsp rsp = customizeOperationsApi.modifyStatus(request);

        assertTrue(rsp.isSuccess(), rsp.getRspDesc());
        assertEquals("4", jdbc.queryForObject("select customize_status from tdh_customize_record where order_no = ?", String.class, orderNo));
        Map<String, Object> human = jdbc.queryForMap("select customize_status, tdh_img from tdh_virtual_human where order_no = ?", orderNo);
        assertEquals("4", human.get("customize_status"));
        assertEquals("http://img/a.png", human.get("tdh_img"));
    }
}
