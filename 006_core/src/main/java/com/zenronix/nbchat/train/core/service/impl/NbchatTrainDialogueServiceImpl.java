/*
 * Serves scene-dialogue training: it pages through a course's scripted dialogue lines, returns one
 * practice session with its recorded turns, and records practice sessions over several calls from
 * the same client. saveSession works in phases keyed by sessionId: a call without an id creates
 * the session and returns the new id, later calls with that id replace the session's turn records,
 * and a call with a user score closes the session and updates the user's training record for the
 * course. When that training record ends in the pass state, a user-complete-task event is
 * published. Two deprecated methods write scripted dialogue rows and flip a record's scene state
 * from a score.
 */
package com.zenronix.nbchat.train.core.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.train.api.NbchatTrainDialogueApi;
import com.zenronix.nbchat.train.api.bo.dialogue.DialogueBO;
import com.zenronix.nbchat.train.api.bo.dialogue.DialogueReqBO;
import com.zenronix.nbchat.train.api.bo.dialogue.DialogueSessionQueryReqBO;
import com.zenronix.nbchat.train.api.bo.dialogue.DialogueSessionRecordBO;
import com.zenronix.nbchat.train.api.bo.dialogue.DialogueSessionRspBO;
import com.zenronix.nbchat.train.api.bo.dialogue.DialogueSessionSaveReqBO;
import com.zenronix.nbchat.train.api.bo.dialogue.manage.DialogueManageBO;
import com.zenronix.nbchat.train.api.bo.eums.TrainCommonState;
import com.zenronix.nbchat.train.api.bo.train.SceneDialogueContent;
import com.zenronix.nbchat.train.core.service.impl.event.EventPublishFactory;
import com.zenronix.nbchat.train.mapper.NbchatTrainRecordMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainSceneDialogueManageMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainSceneDialogueMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainSceneDialogueRecordMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainSceneDialogueSessionMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainRecord;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainSceneDialogue;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainSceneDialogueManage;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainSceneDialogueRecord;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainSceneDialogueSession;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.annotions.MethodParamVerifyEnable;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * Spring service bean that implements the dialogue API; all persistence goes through the injected
 * mappers below.
 */
@Service
public class NbchatTrainDialogueServiceImpl implements NbchatTrainDialogueApi {

    private final static Logger log = LoggerFactory.getLogger(NbchatTrainDialogueServiceImpl.class);


    /**
     * Reads and writes the scripted dialogue rows used by getCourseDialogues and the deprecated
     * save.
     */
    @Resource
    private NbchatTrainSceneDialogueMapper nbchatTrainSceneDialogueMapper;

    /**
     * Holds the individual turns of a practice session, linked by dialogueSessionId.
     */
    @Resource
    private NbchatTrainSceneDialogueRecordMapper nbchatTrainSceneDialogueRecordMapper;

    /**
     * Per-user, per-course training record whose scene states saveSession and updateScore change.
     */
    @Resource
    private NbchatTrainRecordMapper nbchatTrainRecordMapper;

    /**
     * Per-course scene configuration; its score is used as the pass threshold.
     */
    @Resource
    private NbchatTrainSceneDialogueManageMapper nbchatTrainSceneDialogueManageMapper;

    /**
     * Practice sessions: one row per attempt, carrying times, states, pass score and the user's
     * score.
     */
    @Resource
    private NbchatTrainSceneDialogueSessionMapper nbchatTrainSceneDialogueSessionMapper;

    /**
     * 场景对话
     * @param dialogueReqBO
     * @return
     */
    @Override
    @MethodParamVerifyEnable
    public RspList getCourseDialogues(DialogueReqBO dialogueReqBO) {

        log.info("查询场景对话：{}", dialogueReqBO);

        List<DialogueBO> list = Lists.newArrayList();
        // The request's matching properties become the query condition for selectByCondition.
        NbchatTrainSceneDialogue nbchatTrainSceneDialogue = new NbchatTrainSceneDialogue();
        BeanUtils.copyProperties(dialogueReqBO, nbchatTrainSceneDialogue);

        // PageHelper binds paging to the next mapper query on this thread, so startPage must come
        // directly before selectByCondition. The returned Page collects the rows, which is why the
        // mapper's return value is ignored.
        Page<NbchatTrainSceneDialogue> page = PageHelper.startPage(dialogueReqBO.getPage(),
            dialogueReqBO.getLimit());
        nbchatTrainSceneDialogueMapper.selectByCondition(nbchatTrainSceneDialogue);
        // Each row of the current page is copied into a new DialogueBO in the output list.
        NiccCommonUtil.copyList(page.getResult(), list, DialogueBO.class);

        return BaseRspUtils.createSuccessRspList(list);
    }

    /**
     * 获取单次会话的记录
     * @param request
     *  courseId   课id sessionId任填其一
     *  sessionId  会话id
     *
     * @return
     */
    @Override
    @MethodParamVerifyEnable
    public Rsp getSessionInfo(DialogueSessionQueryReqBO request) {
        log.info("查询会话记录：{}", request);

        DialogueSessionRspBO dialogueSessionRspBO = new DialogueSessionRspBO();

        // At least one lookup key is required; blank strings count as missing here, as well as
        // nulls.
        if(StringUtils.isAllBlank(request.getCourseId(), request.getSessionId()) ) {
            return BaseRspUtils.createErrorRsp("参数异常: 课程id和会话id不得同时为空");
        }


        NbchatTrainSceneDialogueSession nbchatTrainSceneDialogueSession;
        // An explicit sessionId takes priority; only when it is blank is the session chosen from
        // courseId and userId through selectMaxScorePassSession.
        if(StringUtils.isNotBlank(request.getSessionId())) {
            nbchatTrainSceneDialogueSession = nbchatTrainSceneDialogueSessionMapper.queryById(request.getSessionId());
        }else {
            nbchatTrainSceneDialogueSession = nbchatTrainSceneDialogueSessionMapper.selectMaxScorePassSession(request.getCourseId(), request.getUserId());
        }

        if(nbchatTrainSceneDialogueSession != null) {

            BeanUtils.copyProperties(nbchatTrainSceneDialogueSession, dialogueSessionRspBO);

            // The record object is used only as a filter, so selectAll returns every turn whose
            // dialogueSessionId equals the session found above.
            NbchatTrainSceneDialogueRecord nbchatTrainSceneDialogueRecord = new NbchatTrainSceneDialogueRecord();

            nbchatTrainSceneDialogueRecord.setDialogueSessionId(nbchatTrainSceneDialogueSession.getSessionId());
            List<NbchatTrainSceneDialogueRecord> nbchatTrainSceneDialogueRecords = nbchatTrainSceneDialogueRecordMapper.selectAll(nbchatTrainSceneDialogueRecord);

            List<DialogueSessionRecordBO> dialogueSessionRecordBOS = Lists.newArrayList();

            NiccCommonUtil.copyList(nbchatTrainSceneDialogueRecords, dialogueSessionRecordBOS, DialogueSessionRecordBO.class);

            dialogueSessionRspBO.setDialogues(dialogueSessionRecordBOS);

            return BaseRspUtils.createSuccessRsp(dialogueSessionRspBO);
        }

        // Reached both when the given sessionId has no row and when the course and user match no
        // session.
        return BaseRspUtils.createErrorRsp("未查询到对应的会话");
    }

    @Override
    @Deprecated
    public Rsp save(DialogueBO request) {
        log.info("保存场景对话：{}", request);

        // Content is a JSON array; each element holds one user line and one assistant line.
        List<SceneDialogueContent> dialogueContents = JSONObject.parseArray(request.getContent(),SceneDialogueContent.class);

        for (SceneDialogueContent dialogueContent : dialogueContents) {
            // Each element produces two rows, user first, then assistant, each stamped with its
            // own current time. For example, an array of 3 pairs inserts 6 rows for the course.
            NbchatTrainSceneDialogue trainSceneDialogue = new NbchatTrainSceneDialogue();
            trainSceneDialogue.setRole("user");
            trainSceneDialogue.setContent(dialogueContent.getUser());
            trainSceneDialogue.setDateTime(new Date());
            trainSceneDialogue.setCourseId(request.getCourseId());
            trainSceneDialogue.setTenantCode(request.getTenantCode());
            nbchatTrainSceneDialogueMapper.insertSelective(trainSceneDialogue);

            NbchatTrainSceneDialogue trainSceneDialogue1 = new NbchatTrainSceneDialogue();
            trainSceneDialogue1.setRole("assistant");
            trainSceneDialogue1.setContent(dialogueContent.getAssistant());
            trainSceneDialogue1.setDateTime(new Date());
            trainSceneDialogue1.setCourseId(request.getCourseId());
            trainSceneDialogue1.setTenantCode(request.getTenantCode());
            nbchatTrainSceneDialogueMapper.insertSelective(trainSceneDialogue1);

        }



        return BaseRspUtils.createSuccessRsp(null);
    }


    /**
     * 保存场景实践记录
     *  保存每多次面试记录
     *  第一次入参DialogueSessionSaveReqBO sessionId为空 dialogues不填 其他必填
     *  第二次开始 sessionId必填 开始及结束时间 对话内容
     *  第三次 userScore和analysis 必填 不填dialogues
     *
     * @param request
     *
     *          courseId    课id
     *          userId      用户id
     *          sessionId   会话id
     *          startTime   开始时间
     *          endTime     结束时间
     *          dialogues   会话
     *               -- content     对话内容
     *               -- role        角色(user/assistant)
     *               -- dateTime    会话时间
     *               -- interrupt   是否被打断
     *               -- invalid     是否是无效对话
     *               -- audioUrl    音频地址
     *
     * @return sessionId
     */
    @Override
    public Rsp saveSession(DialogueSessionSaveReqBO request) {
        log.info("保存场景实践记录:{}", request);
        String sessionId = request.getSessionId();

        // Phase one: no sessionId means a new attempt. The other request fields are not used in
        // this branch apart from course, tenant, user and dialogue type.
        if(StringUtils.isBlank(request.getSessionId())) {
            // 创建记录
            sessionId = IdWorker.nextAutoIdStr();
            NbchatTrainSceneDialogueSession nbchatTrainSceneDialogueSession = new NbchatTrainSceneDialogueSession();
            nbchatTrainSceneDialogueSession.setSessionId(sessionId);//会话id
            nbchatTrainSceneDialogueSession.setCourseId(request.getCourseId());//课程id
            nbchatTrainSceneDialogueSession.setTenantCode(request.getTenantCode());//租户id
            nbchatTrainSceneDialogueSession.setUserId(request.getUserId());//用户编号
            nbchatTrainSceneDialogueSession.setStartTime(new Date());//开始时间
            // A new session starts with both session and scene state NOT_PASS until a score is
            // submitted.
            nbchatTrainSceneDialogueSession.setSessionState(TrainCommonState.NOT_PASS.getCode());//会话状态
            nbchatTrainSceneDialogueSession.setSceneState(TrainCommonState.NOT_PASS.getCode());//场景实践状态
            nbchatTrainSceneDialogueSession.setDialogueType(request.getDialogueType());//场景类型

            // The pass score is copied from the course configuration when the session is created,
            // so later changes to the configuration do not reach existing sessions. Without a
            // configuration the session's passScore stays unset, and the pass check in the scoring
            // phase can never succeed.
            NbchatTrainSceneDialogueManage nbchatTrainSceneDialogueManage = nbchatTrainSceneDialogueManageMapper.queryByCourseId(request.getCourseId(), request.getTenantCode());
            if(nbchatTrainSceneDialogueManage != null) {
                nbchatTrainSceneDialogueSession.setPassScore(nbchatTrainSceneDialogueManage.getScore());
            }

            nbchatTrainSceneDialogueSessionMapper.insertSelective(nbchatTrainSceneDialogueSession);

        }else {
            // Phase two: a non-empty dialogues list replaces the stored turns. A null or empty
            // list leaves them as they are, so a score-only call does not wipe them.
            if (request.getDialogues() != null && !request.getDialogues().isEmpty()) {

                //完成第一次请求后 无论什么情况下再次提交 dialogues都重新生成
                nbchatTrainSceneDialogueRecordMapper.delete(sessionId, request.getTenantCode());

                for (DialogueSessionRecordBO dialogue : request.getDialogues()) {
                    NbchatTrainSceneDialogueRecord nbchatTrainSceneDialogueRecord = new NbchatTrainSceneDialogueRecord();
                    nbchatTrainSceneDialogueRecord.setDialogueSessionId(sessionId);
                    // Copy order matters: the request's properties are copied first, then the
                    // turn's properties, so a property present on both takes the turn's value.
                    BeanUtils.copyProperties(request, nbchatTrainSceneDialogueRecord);
                    BeanUtils.copyProperties(dialogue, nbchatTrainSceneDialogueRecord);
                    // A createTime supplied by neither the request nor the turn defaults to the
                    // current time.
                    if (nbchatTrainSceneDialogueRecord.getCreateTime() == null) {
                        nbchatTrainSceneDialogueRecord.setCreateTime(new Date());
                    }
                    nbchatTrainSceneDialogueRecordMapper.insertSelective(nbchatTrainSceneDialogueRecord);
                }
            }

            // Phase three: a user score closes the session. The session and the training record
            // must both exist; otherwise the call stops with an error before anything is updated.
            if(request.getUserScore() != null) {

                NbchatTrainSceneDialogueSession nbchatTrainSceneDialogueSession = nbchatTrainSceneDialogueSessionMapper.queryById(sessionId);
                if(nbchatTrainSceneDialogueSession == null) {
                    return BaseRspUtils.createErrorRsp("未查询到对应的会话");
                }

                NbchatTrainRecord nbchatTrainRecord = nbchatTrainRecordMapper.selectByUserAndCourseId(request.getUserId(), request.getCourseId());
                if(nbchatTrainRecord == null) {
                    return BaseRspUtils.createErrorRsp("未查询到对应的培训任务");
                }

                // Any scored attempt marks the training record's scene state as PASS, whether or
                // not the score reaches the threshold; only scenePassState depends on the score.
                nbchatTrainRecord.setSceneState(TrainCommonState.PASS.getCode());

                nbchatTrainSceneDialogueSession.setUserScore(request.getUserScore());
                nbchatTrainSceneDialogueSession.setAnalysis(request.getAnalysis());
                // Both session states are set to the EntityValidType NORMAL code, not to a
                // TrainCommonState value.
                nbchatTrainSceneDialogueSession.setSessionState(EntityValidType.NORMAL.getCode());
                nbchatTrainSceneDialogueSession.setSceneState(EntityValidType.NORMAL.getCode());

                //面试实践 评分通过 完成任务
                if(StringUtils.isNotEmpty(request.getDialogueType()) && request.getDialogueType().equals("3") && nbchatTrainSceneDialogueSession.getPassScore() != null && request.getUserScore() >= nbchatTrainSceneDialogueSession.getPassScore()) {

                    nbchatTrainRecord.setLastTime(new Date());
                    nbchatTrainRecord.setScenePassState(TrainCommonState.PASS.getCode());

                }

                nbchatTrainSceneDialogueSession.setEndTime(new Date());

                // The session row is written before the training record; the two updates are
                // separate calls.
                nbchatTrainSceneDialogueSessionMapper.update(nbchatTrainSceneDialogueSession);

                nbchatTrainRecordMapper.updateByPrimaryKeySelective(nbchatTrainRecord);

                // This tests the record's stored scenePassState, so the event also fires when PASS
                // was already set by an earlier session, not only when this call set it.
                if(TrainCommonState.PASS.getCode().equals(nbchatTrainRecord.getScenePassState())) {
                    // 发布用户完成任务事件
                    EventPublishFactory.publishUserCompleteTaskEvent(request.getTenantCode(), request.getUserId());
                }

            }
        }

        // On the first call this is the newly generated id, which the client must send back on
        // later calls; otherwise the given id is echoed.
        return BaseRspUtils.createSuccessRsp(sessionId);
    }



    @Deprecated
    public Rsp updateScore(DialogueManageBO request){
        log.info("更新场景评分:{}", request);

        // The course's scene configuration supplies the threshold compared against the request
        // score below.
        NbchatTrainSceneDialogueManage nbchatTrainSceneDialogueManage = nbchatTrainSceneDialogueManageMapper
            .queryByCourseId(request.getCourseId(), request.getTenantCode());

        if(ObjectUtils.isEmpty(nbchatTrainSceneDialogueManage)){
            return BaseRspUtils.createErrorRsp("未查询到对应的课程");
        }

        NbchatTrainRecord nbchatTrainRecord = nbchatTrainRecordMapper.selectByUserAndCourseId(request.getUserId(),
            request.getCourseId());

        // Only an existing record still in scene state "0" is changed. For example, with a
        // configured score of 80, a request score of 85 sets the state to "1", while 70 leaves it
        // at "0".
        if(ObjectUtils.isNotEmpty(nbchatTrainRecord) && "0".equals(nbchatTrainRecord.getSceneState())){
            if(request.getScore() >= nbchatTrainSceneDialogueManage.getScore()){
                nbchatTrainRecord.setSceneState("1");
                nbchatTrainRecordMapper.updateByPrimaryKeySelective(nbchatTrainRecord);
            }
        }
        // The same success response is returned whether or not the record was updated.
        return BaseRspUtils.createSuccessRsp("更新结束");
    }
}
