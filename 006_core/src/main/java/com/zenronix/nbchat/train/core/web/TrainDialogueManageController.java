/*
 * Manages scenario-dialogue definitions under /train/dialogue/manage: saving a scene from a
 * DialogueManageBO, and listing scenes or fetching one scene's details from a DialogueManageReqBO.
 * Every handler passes its body to NbchatTrainDialogueManageApi and returns the result unchanged.
 * Spring joins mapping paths that lack a leading slash onto the class prefix, so scene/save is
 * served at /train/dialogue/manage/scene/save.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.NbchatTrainDialogueManageApi;
import com.zenronix.nbchat.train.api.bo.dialogue.manage.DialogueManageBO;
import com.zenronix.nbchat.train.api.bo.dialogue.manage.DialogueManageReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/train/dialogue/manage")
public class TrainDialogueManageController {
    private static final Logger log = LoggerFactory.getLogger(TrainDialogueManageController.class);

    @Resource
    NbchatTrainDialogueManageApi nbchatTrainDialogueManageApi;


    /**
     * 保存情景模拟对话信息
     *
     * @param request
     * @return Rsp
     */
    @PostMapping("scene/save")
    public Rsp save(@RequestBody DialogueManageBO request) {
        return nbchatTrainDialogueManageApi.save(request);
    }

    /**
     * 查询课程情景对话信息
     *
     * @param request
     * @return RspList
     */
    @PostMapping("scene/query")
    public RspList query(@RequestBody DialogueManageReqBO request) {
        // Query and info share DialogueManageReqBO but call queryScene and queryInfo, returning a
        // list versus a single Rsp.
        return nbchatTrainDialogueManageApi.queryScene(request);
    }

    /**
     * 查询情景对话详情
     *
     * @param request
     * @return Rsp
     */
    @PostMapping("scene/info")
    public Rsp info(@RequestBody DialogueManageReqBO request) {
        return nbchatTrainDialogueManageApi.queryInfo(request);
    }

}
