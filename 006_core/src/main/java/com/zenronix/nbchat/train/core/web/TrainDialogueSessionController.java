/*
 * Serves training dialogue history under /train/dialogue: a deprecated list of a course's
 * dialogues, saving a session and reading one session's information. Handlers forward their bodies
 * to NbchatTrainDialogueApi and return its responses unchanged. Mapping paths without a leading
 * slash are still joined under the class prefix by Spring; for example, session/save becomes
 * /train/dialogue/session/save.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.NbchatTrainDialogueApi;
import com.zenronix.nbchat.train.api.bo.dialogue.DialogueReqBO;
import com.zenronix.nbchat.train.api.bo.dialogue.DialogueSessionQueryReqBO;
import com.zenronix.nbchat.train.api.bo.dialogue.DialogueSessionSaveReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 课程培训对话历史信息 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/train/dialogue")
public class TrainDialogueSessionController {
    private static final Logger log = LoggerFactory.getLogger(TrainDialogueSessionController.class);
    private final NbchatTrainDialogueApi nbchatTrainDialogueApi;

    public TrainDialogueSessionController(NbchatTrainDialogueApi nbchatTrainDialogueApi) {
        this.nbchatTrainDialogueApi = nbchatTrainDialogueApi;
    }

    /**
     * 查询会话
     *
     * @return RspList
     */
    @Deprecated
    @PostMapping("list")
    public RspList getCourseDialogues(@RequestBody DialogueReqBO reqBO) {
        // Still routed despite @Deprecated, because the annotation only warns Java callers and
        // does not disable the endpoint.
        return nbchatTrainDialogueApi.getCourseDialogues(reqBO);
    }

    /**
     * 保存会话信息
     *
     * @return Rsp
     */
    @PostMapping("session/save")
    public Rsp saveSession(@RequestBody DialogueSessionSaveReqBO request) {
        // Session save and session info use separate request types, DialogueSessionSaveReqBO and
        // DialogueSessionQueryReqBO.
        return nbchatTrainDialogueApi.saveSession(request);
    }

    /**
     * 查询会话信息
     *
     * @return Rsp
     */
    @PostMapping("session/info")
    public Rsp getSessionInfo(@RequestBody DialogueSessionQueryReqBO request) {
        return nbchatTrainDialogueApi.getSessionInfo(request);
    }

}
