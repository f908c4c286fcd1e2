/*
 * Stores and reads the scene-practice dialogue configured for a course. save keeps one manage row
 * per course and tenant, sets the course's scene state, and replaces all dialogue rows with a
 * question row followed by an answer row per node. queryScene lists courses and attaches each
 * one's stored dialogue count, while queryInfo rebuilds question-and-answer pairs by reading the
 * stored rows two at a time. Roles are kept as a JSON array whose first entry is the question role
 * and second the answer role, and save and queryInfo both rely on that order.
 */
package com.zenronix.nbchat.train.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.zenronix.nbchat.train.api.NbchatTrainCourseApi;
import com.zenronix.nbchat.train.api.NbchatTrainDialogueManageApi;
import com.zenronix.nbchat.train.api.bo.course.TranCourseBO;
import com.zenronix.nbchat.train.api.bo.course.TranCourseQueryReqBO;
import com.zenronix.nbchat.train.api.bo.dialogue.manage.DialogueManageBO;
import com.zenronix.nbchat.train.api.bo.dialogue.manage.DialogueManageReqBO;
import com.zenronix.nbchat.train.api.bo.eums.RoleType;
import com.zenronix.nbchat.train.api.bo.eums.StateEnum;
import com.zenronix.nbchat.train.mapper.NbchatTrainCourseCategoryMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainCourseMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainSceneDialogueManageMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainSceneDialogueMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourse;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourseCategory;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainSceneDialogue;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainSceneDialogueManage;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class NbchatTrainDialogueManageServiceImpl implements NbchatTrainDialogueManageApi {
    private static final Logger log = LoggerFactory.getLogger(NbchatTrainDialogueManageServiceImpl.class);

    @Resource
    NbchatTrainSceneDialogueManageMapper nbchatTrainSceneDialogueManageMapper;

    @Resource
    NbchatTrainSceneDialogueMapper nbchatTrainSceneDialogueMapper;

    @Resource
    NbchatTrainCourseMapper nbchatTrainCourseMapper;

    @Resource
    NbchatTrainCourseCategoryMapper nbchatTrainCourseCategoryMapper;

    @Resource
    NbchatTrainCourseApi nbchatTrainCourseApi;


    @Override
    @Transactional
    public Rsp save(DialogueManageBO request) {
        log.info("保存会话配置：{}", request);
        // The dialogue list must be non-null, since its size and entries are read below without a
        // check.
        List<DialogueManageBO.Node> dialogue = request.getDialogue();

        //设置默认角色：
        if (CollectionUtils.isEmpty(request.getRole()) || request.getRole().size() != 2) {
            List<String> roles = Arrays.asList(RoleType.DEFAULT_USER.getCode(), RoleType.DEFAULT_ASSISTANT.getCode());
            request.setRole(roles);
        }

        //课程状态流转
        updateCourseSceneState(request.getCourseId(), request.getSceneState());
        // An existing manage row for this course and tenant turns the save into an update reusing
        // its id; otherwise a row is inserted with creation time and creator.
        NbchatTrainSceneDialogueManage manage = nbchatTrainSceneDialogueManageMapper.queryByCourseId(request.getCourseId(), request.getTenantCode());
        NbchatTrainSceneDialogueManage record = new NbchatTrainSceneDialogueManage();
        BeanUtils.copyProperties(request, record);
        // dialogueNum counts nodes, not rows: three nodes give 3 here while six dialogue rows are
        // written.
        record.setDialogueNum(dialogue.size());
        record.setRole(JSON.toJSONString(request.getRole()));
        if (ObjectUtils.isEmpty(manage)) {
            record.setCreateTime(new Date());
            record.setCreateUser(request.getUserId());
            nbchatTrainSceneDialogueManageMapper.insertSelective(record);
        } else {
            record.setId(manage.getId());
            record.setUpdateTime(new Date());
            nbchatTrainSceneDialogueManageMapper.update(record);
        }
        //保存对话:
        NbchatTrainSceneDialogue update = new NbchatTrainSceneDialogue();
        update.setCourseId(request.getCourseId());
        update.setTenantCode(request.getTenantCode());
        // Every dialogue row of this course and tenant is deleted before reinserting, so the saved
        // list fully replaces the old one.
        nbchatTrainSceneDialogueMapper.delete(update);
        List<String> role = request.getRole();
        String role_q = role.get(0);
        String role_a = role.get(1);
        // Each node yields two rows in order, question under the first role and answer under the
        // second, both with the node's key points and the audio state set to the DELETE code.
        for (DialogueManageBO.Node node : dialogue) {
            NbchatTrainSceneDialogue dialogue1 = new NbchatTrainSceneDialogue();
            dialogue1.setRole(role_q);
            dialogue1.setContent(node.getQuestion());
            dialogue1.setDateTime(new Date());
            dialogue1.setCourseId(request.getCourseId());
            dialogue1.setTenantCode(request.getTenantCode());
            dialogue1.setKeyPoints(node.getKeyPoints());
            dialogue1.setAudioState(EntityValidType.DELETE.getCode());
            nbchatTrainSceneDialogueMapper.insertSelective(dialogue1);

            NbchatTrainSceneDialogue dialogue2 = new NbchatTrainSceneDialogue();
            dialogue2.setRole(role_a);
            dialogue2.setContent(node.getAnswer());
            dialogue2.setDateTime(new Date());
            dialogue2.setCourseId(request.getCourseId());
            dialogue2.setTenantCode(request.getTenantCode());
            dialogue2.setKeyPoints(node.getKeyPoints());
            dialogue2.setAudioState(EntityValidType.DELETE.getCode());
            nbchatTrainSceneDialogueMapper.insertSelective(dialogue2);
        }

        return BaseRspUtils.createSuccessRsp(null);
    }

    /**
     * 查询列表：是课程列表，展示配置的对话条数
     */
    @Override
    public RspList<DialogueManageBO> queryScene(DialogueManageReqBO request) {
        log.info("查询场景实践配置列表：{}", request);
        // The request becomes a course query with searchAll on and ordering off, and each returned
        // course then costs one manage-row lookup.
        TranCourseQueryReqBO reqBO = new TranCourseQueryReqBO();
        BeanUtils.copyProperties(request, reqBO);
        reqBO.setSearchAll(true);
        reqBO.setOrder(false);
        List<DialogueManageBO> res = new ArrayList<>();
        RspList<TranCourseBO> courses = nbchatTrainCourseApi.getCourses(reqBO);
        if (courses.isSuccess()) {
            for (TranCourseBO row : courses.getRows()) {
                DialogueManageBO bo = new DialogueManageBO();
                BeanUtils.copyProperties(row, bo);
                NbchatTrainSceneDialogueManage dialogueManage = nbchatTrainSceneDialogueManageMapper.queryByCourseId(row.getCourseId(), request.getTenantCode());
                // Without a manage row a course shows zero dialogues and the PRE_EDIT state name;
                // with one, the count and manage id are copied and the course's own scene state
                // stays.
                if (ObjectUtils.isEmpty(dialogueManage)) {
                    bo.setDialogueNum(0);
                    bo.setSceneState(StateEnum.COURSE.PRE_EDIT.getName());
                } else {
                    bo.setDialogueNum(dialogueManage.getDialogueNum());
                    bo.setId(dialogueManage.getId());
                }
                res.add(bo);
            }
        }
        // If the course query fails the list is empty, yet the response is still a success
        // carrying the course call's count.
        return BaseRspUtils.createSuccessRspList(res, courses.getCount());
    }

    /**
     * 查询明细配置
     */
    @Override
    public Rsp<DialogueManageBO> queryInfo(DialogueManageReqBO request) {
        log.info("查询场景实践明细配置：{}", request);
        TranCourseQueryReqBO reqBO = new TranCourseQueryReqBO();
        reqBO.setCourseId(request.getCourseId());
        reqBO.setTenantCode(request.getTenantCode());
        Rsp<TranCourseBO> course = nbchatTrainCourseApi.getCourse(reqBO);
        // A failed course lookup is passed on with its description.
        if (!course.isSuccess())
            return BaseRspUtils.createErrorRsp(course.getRspDesc());
        DialogueManageBO res = new DialogueManageBO();
        BeanUtils.copyProperties(course.getData(), res);
        NbchatTrainSceneDialogueManage manage = nbchatTrainSceneDialogueManageMapper.queryByCourseId(reqBO.getCourseId(), reqBO.getTenantCode());
        // Description, score, id and train role are filled only when a manage row exists.
        if (ObjectUtils.isNotEmpty(manage)) {
            res.setDialogueDesc(manage.getDialogueDesc());
            res.setScore(manage.getScore());
            res.setId(manage.getId());
            String role = manage.getRole();
            if (StringUtils.isEmpty(role)) {
                //未配置角色时使用默认用户角色
                res.setTrainRole(RoleType.DEFAULT_USER.getName());
            } else {
                // The train role shown is the name of the first stored code, the question role
                // save wrote.
                List<String> roles = JSON.parseArray(role, String.class);
                res.setTrainRole(RoleType.getNameByCode(roles.get(0)));
            }
        }
        // Category names become an empty string when the id matches no category.
        res.setCategoryName(getCataName(res.getCategory()));
        res.setCategory2Name(getCataName(res.getCategory2()));
        // The scene state code copied from the course is replaced by its display name.
        String sceneStateName = StateEnum.COURSE.getNameByCode(res.getSceneState());
        res.setSceneState(sceneStateName);
        //填充对话: List<Node> dialogue
        NbchatTrainSceneDialogue cond = new NbchatTrainSceneDialogue();
        cond.setTenantCode(request.getTenantCode());
        cond.setCourseId(request.getCourseId());
        List<NbchatTrainSceneDialogue> dialogues = nbchatTrainSceneDialogueMapper.selectByCondition(cond);
        List<DialogueManageBO.Node> dialogue = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(dialogues)) {
            // Defaults apply unless the manage row holds a stored role array, whose two entries
            // then replace them.
            String roleQ = RoleType.DEFAULT_USER.getCode();
            String roleA = RoleType.DEFAULT_ASSISTANT.getCode();
            if (ObjectUtils.isNotEmpty(manage) && StringUtils.isNotEmpty(manage.getRole())) {
                List<String> savedRoles = JSON.parseArray(manage.getRole(), String.class);
                roleQ = savedRoles.get(0);
                roleA = savedRoles.get(1);
            }
            // i advances twice per pass, in the body and in the header: rows [q1, a1, q2, a2] are
            // read as pairs (0, 1) and (2, 3), matching save's insert order provided
            // selectByCondition returns rows in that order.
            for (int i = 0; i < dialogues.size(); i++) {
                DialogueManageBO.Node node = new DialogueManageBO.Node();
                NbchatTrainSceneDialogue dialogue1 = dialogues.get(i);//用户
                NbchatTrainSceneDialogue dialogue2 = dialogues.get(++i);//系统
                // The question side is filled only when the first row has the stored question role
                // code or the default user code, and the answer side only for the stored answer role
                // code or the default assistant code. The answer row's keyPoints overwrite the question's.
                if (dialogue1.getRole().equals(roleQ) || dialogue1.getRole().equals(RoleType.DEFAULT_USER.getCode())) {
                    node.setKeyPoints(dialogue1.getKeyPoints());
                    node.setQuestion(dialogue1.getContent());
                    node.setQuestionAudio(dialogue1.getAudioUrl());
                }
                if (dialogue2.getRole().equals(roleA) || dialogue2.getRole().equals(RoleType.DEFAULT_ASSISTANT.getCode())) {
                    node.setAnswer(dialogue2.getContent());
                    node.setAnswerAudio(dialogue2.getAudioUrl());
                    node.setKeyPoints(dialogue2.getKeyPoints());
                }
                dialogue.add(node);
            }
        }
        // With no dialogue rows an empty list is set, not null.
        res.setDialogue(dialogue);

        return BaseRspUtils.createSuccessRsp(res);
    }


    /**
     * 更新课程状态
     */
    public void updateCourseSceneState(String courseId, String code) {
        NbchatTrainCourse rec = new NbchatTrainCourse();
        rec.setCourseId(courseId);
        rec.setSceneState(code);
        rec.setUpdateTime(new Date());
        nbchatTrainCourseMapper.updateByPrimaryKeySelective(rec);
    }


    /**
     * 获取分类名称
     */
    private String getCataName(String cateId) {
        // An id that matches no category yields an empty string rather than null, so callers can
        // set the name directly.
        NbchatTrainCourseCategory category = nbchatTrainCourseCategoryMapper.queryById(cateId);
        if (ObjectUtils.isNotEmpty(category))
            return category.getCateName();
        return "";
    }


}
