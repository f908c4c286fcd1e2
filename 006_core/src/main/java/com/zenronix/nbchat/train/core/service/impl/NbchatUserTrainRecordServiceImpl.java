/*
 * Builds a user's course list, records a user's study progress, and sets or clears a course
 * favourite, all against one train record per user and course. getUserTrainCourses loads the
 * user's valid records for on-line courses. For each course it counts trainees and checks for a
 * test paper, a scene dialogue and QA questions to set three button states. It then filters by the
 * request's origin and sorts and pages in memory. saveUserTrainRecord inserts or updates the
 * record, merges studied sections and may mark completion, which publishes an event. Every
 * successful save then writes a daily report entry. collectCourse changes the star field of an
 * existing record only.
 */
package com.zenronix.nbchat.train.core.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.train.api.NbchatUserTrainRecordApi;
import com.zenronix.nbchat.train.api.bo.course.TranUserCourseQueryReqBO;
import com.zenronix.nbchat.train.api.bo.course.TranUserCourseQueryRspBO;
import com.zenronix.nbchat.train.api.bo.course.TranUserCourseSaveReqBO;
import com.zenronix.nbchat.train.api.bo.eums.OriginEnum;
import com.zenronix.nbchat.train.api.bo.eums.QuestionType;
import com.zenronix.nbchat.train.api.bo.eums.StateEnum.BUTTON;
import com.zenronix.nbchat.train.api.bo.eums.StateEnum.COURSE;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCoursePnSaveReqBO;
import com.zenronix.nbchat.train.api.rp_course.NbcahtTrainRpCourseSaveApi;
import com.zenronix.nbchat.train.core.service.impl.event.EventPublishFactory;
import com.zenronix.nbchat.train.mapper.NbchatExamQuestionMapper;
import com.zenronix.nbchat.train.mapper.NbchatExamTestPaperMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainCourseMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainRecordMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainSceneDialogueManageMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatExamNewTestPaper;
import com.zenronix.nbchat.train.mapper.po.NbchatExamQuestion;
import com.zenronix.nbchat.train.mapper.po.NbchatExamTestPaper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourse;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainRecord;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainSceneDialogueManage;
import com.zenronix.nbchat.train.mapper.po.NbchatUserTrainRecord;
import com.zenronix.nbchat.train.mapper.po.NbchatUserTrainRecordSelectCondition;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.annotions.MethodParamVerifyEnable;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class NbchatUserTrainRecordServiceImpl implements NbchatUserTrainRecordApi {
    private static final Logger log = LoggerFactory.getLogger(NbchatUserTrainRecordServiceImpl.class);

    @Resource
    private NbcahtTrainRpCourseSaveApi nbcahtTrainRpCourseSaveApi;
    @Resource
    private NbchatTrainRecordMapper nbchatTrainRecordMapper;
    @Resource
    private NbchatExamTestPaperMapper nbchatExamTestPaperMapper;
    @Resource
    private NbchatTrainSceneDialogueManageMapper nbchatTrainSceneDialogueManageMapper;
    @Resource
    private NbchatTrainCourseMapper nbchatTrainCourseMapper;
    @Resource
    private NbchatExamQuestionMapper nbchatExamQuestionMapper;

    @Override
    public RspList<TranUserCourseQueryRspBO> getUserTrainCourses(TranUserCourseQueryReqBO request) {
        log.info("用户课程-查询列表:{}", request);
        NbchatUserTrainRecordSelectCondition condition = new NbchatUserTrainRecordSelectCondition();
        // Request fields are copied first, so the validity and course-state filters set next
        // override whatever the request carried for them.
        BeanUtils.copyProperties(request, condition);
        List<TranUserCourseQueryRspBO> list = Lists.newArrayList();
        condition.setIsValid(EntityValidType.NORMAL.getCode());
        condition.setCourseState(COURSE.ON.getCode());
        List<NbchatUserTrainRecord> nbchatUserTrainRecords = nbchatTrainRecordMapper.selectUserTrainRecord(condition);
        NiccCommonUtil.copyList(nbchatUserTrainRecords, list, TranUserCourseQueryRspBO.class);
        List<TranUserCourseQueryRspBO> resList = Lists.newArrayList();
        for (TranUserCourseQueryRspBO rspBO : list) {
            // Each record costs four mapper calls in this loop, and all of them run before
            // filtering and paging, so the cost grows with the user's whole record count.
            int count = nbchatTrainRecordMapper.countTrained(rspBO.getCourseId());
            rspBO.setTrainCount(count);
            NbchatExamTestPaper testPaperManage = nbchatExamTestPaperMapper.queryByCourseId(rspBO.getCourseId(), request.getTenantCode());
            NbchatTrainSceneDialogueManage dialogueManage = nbchatTrainSceneDialogueManageMapper.queryByCourseId(rspBO.getCourseId(), request.getTenantCode());
            // Defaults: test and dialogue start GRAY and QA starts INVALID. The checks below only
            // raise a state to VALID, or drop the test state to INVALID.
            rspBO.setCourseTestState(BUTTON.GRAY.getCode());
            rspBO.setDialogueState(BUTTON.GRAY.getCode());
            rspBO.setQaState(BUTTON.INVALID.getCode());

            // 设置知识问答
            NbchatExamNewTestPaper po = new NbchatExamNewTestPaper();
            // Only whether any QA-type question comes back matters here, so a count of 1 is passed
            // (createNewPaper passes 999).
            po.setQuestions(1);
            po.setTenantCode(request.getTenantCode());
            po.setCourseId(rspBO.getCourseId());
            po.setQuestionType(QuestionType.QA_MIN.getCode());
            List<NbchatExamQuestion> questions = nbchatExamQuestionMapper.checkNewTestPaper(po);
            if (CollectionUtils.isNotEmpty(questions)) {
                rspBO.setQaState(BUTTON.VALID.getCode());
            }

            // The test button is INVALID when the course has no paper or the record's test paper
            // state is not ON. Otherwise it becomes VALID if the paper's train state is DELETE, or
            // if both the paper's and the user's train state are NORMAL, and it stays GRAY in any
            // other case.
            if (ObjectUtils.isEmpty(testPaperManage) || !rspBO.getTestPaperState().equals(COURSE.ON.getCode())) {
                rspBO.setCourseTestState(BUTTON.INVALID.getCode());
            } else {
                if (rspBO.getTestPaperState().equals(COURSE.ON.getCode()) && (testPaperManage.getTrainState().equals(EntityValidType.DELETE.getCode()) ||
                        (testPaperManage.getTrainState().equals(EntityValidType.NORMAL.getCode()) && rspBO.getTrainState().equals(EntityValidType.NORMAL.getCode())))) {
                    rspBO.setCourseTestState(BUTTON.VALID.getCode());
                }
            }
            // The dialogue button needs a dialogue row, a scene state of ON and at least one
            // dialogue.
            if (ObjectUtils.isNotEmpty(dialogueManage) && rspBO.getSceneState().equals(COURSE.ON.getCode()) && dialogueManage.getDialogueNum() > 0) {
                rspBO.setDialogueState(BUTTON.VALID.getCode());
            }
            //列表的显示 场景训练
            if (request.getOrigin().equals(OriginEnum.COURSE_TRAIN.getCode())) {
                // A course is kept unless the test is INVALID and the dialogue is still GRAY. For
                // example, test INVALID with dialogue GRAY is dropped, while test GRAY with
                // dialogue GRAY is kept.
                if (!rspBO.getCourseTestState().equals(BUTTON.INVALID.getCode()) || !rspBO.getDialogueState().equals(BUTTON.GRAY.getCode())) {
                    resList.add(rspBO);
                }
            }
            //列表的显示 历史考试
            if (request.getOrigin().equals(OriginEnum.HIST_TEST.getCode())) {

                // History view lists only courses whose test button ended VALID.
                if (rspBO.getCourseTestState().equals(BUTTON.VALID.getCode())) {
                    resList.add(rspBO);
                }
            }
            // Detail view keeps every course; an origin matching none of the three codes yields an
            // empty list.
            if (request.getOrigin().equals(OriginEnum.COURSE_DETAIL.getCode())) {
                resList.add(rspBO);
            }

        }
        // Sorted by train count, highest first, then paged with a 1-based page. For example, page
        // 2 with limit 10 skips 10 and returns items 11–20. A page of 0 gives a negative skip,
        // which Stream.skip rejects.
        List<TranUserCourseQueryRspBO> page = resList.stream()
                .sorted(Comparator.comparing(TranUserCourseQueryRspBO::getTrainCount).reversed())
                .skip((request.getPage() - 1) * request.getLimit())
                .limit(request.getLimit())
                .collect(Collectors.toList());
        // The total is the filtered count before paging, so the client can compute the page count.
        return BaseRspUtils.createSuccessRspList(page, resList.size());
    }

    @Override
    @MethodParamVerifyEnable
    public Rsp saveUserTrainRecord(TranUserCourseSaveReqBO queryReqBO) {
        log.info("用户课程-保存学习记录:{}", queryReqBO);
        NbchatTrainRecord save = new NbchatTrainRecord();
        BeanUtils.copyProperties(queryReqBO, save);
        // Last-study time is stamped on every save, whether it inserts or updates.
        save.setLastTime(new Date());
        NbchatTrainCourse course = nbchatTrainCourseMapper.selectByPrimaryKey(queryReqBO.getCourseId());
        // An unknown course is rejected before anything is written.
        if (course == null) {
            return BaseRspUtils.createErrorRsp("课程不存在!");
        }
        // At most this one record is looked up per user and course; its absence means a first
        // save.
        NbchatTrainRecord trainRecord = nbchatTrainRecordMapper.selectByUserAndCourseId(queryReqBO.getUserId(), queryReqBO.getCourseId());
        if (trainRecord == null) {
            save.setCreateTime(new Date());
            int learn = nbchatTrainRecordMapper.countLearnSections(queryReqBO.getCourseId());
            save.setClassHourTotal((float) learn);
            if (queryReqBO.getTrainSections() != null) {
                // The first save stores the sections as a JSON array string.
                save.setTrainSections(JSONObject.toJSONString(queryReqBO.getTrainSections(), false));
            }
            // The stored total is the course's own class hour.
            save.setClassHourTotal(course.getClassHour());
            // A first save counts as complete only when the learned hours sent equal the course's
            // class hour. For example, 2.0 learned against a class hour of 2.0 sets NORMAL.
            if (course.getClassHour() != null && course.getClassHour().equals(save.getClassHourLearned())) {
                save.setTrainState(EntityValidType.NORMAL.getCode());
            }
            nbchatTrainRecordMapper.insertSelective(save);
            if (EntityValidType.NORMAL.getCode().equals(save.getTrainState())) {
                // 用户完成任务
                EventPublishFactory.publishUserCompleteTaskEvent(queryReqBO.getTenantCode(), queryReqBO.getUserId());
            }
        } else {
            // The update targets the existing row by id. As a selective update it leaves any field
            // left null here unchanged.
            save.setId(trainRecord.getId());
            if (EntityValidType.NORMAL.getCode().equals(trainRecord.getTrainState())) {
                // Once a record is complete, its learned hours are pinned to the stored total, so
                // a later report with fewer hours does not lower them.
                save.setClassHourLearned(trainRecord.getClassHourTotal());
            }
            // Completion is judged against the total stored on the record, not the course's
            // current class hour.
            if (ObjectUtils.allNotNull(queryReqBO.getClassHourLearned(), trainRecord.getClassHourTotal()) && queryReqBO.getClassHourLearned().equals(trainRecord.getClassHourTotal())) {
                save.setTrainState(EntityValidType.NORMAL.getCode());
            }
            if (queryReqBO.getTrainSections() != null) {
                try {
                    // The stored sections and the new ones are merged as a set, so repeats
                    // collapse. For example, stored ["a","b"] plus new ["b","c"] gives
                    // ["a","b","c"]. If parsing throws, the exception is swallowed and no merged
                    // value is set.
                    Set<String> trainSet = JSONObject.parseObject(trainRecord.getTrainSections(), Set.class);
                    if (trainSet == null) {
                        trainSet = new HashSet<>();
                    }
                    trainSet.addAll(queryReqBO.getTrainSections());
                    save.setTrainSections(JSONObject.toJSONString(trainSet, false));
                } catch (Exception e) {
                    //ignore
                }
            }
            nbchatTrainRecordMapper.updateByPrimaryKeySelective(save);
            if (EntityValidType.NORMAL.getCode().equals(save.getTrainState())) {
                // 用户完成任务
                EventPublishFactory.publishUserCompleteTaskEvent(queryReqBO.getTenantCode(), queryReqBO.getUserId());
            }
        }
        // The report entry is written after either branch, copied from the request and dated now.
        TrainRpCoursePnSaveReqBO reqBO = new TrainRpCoursePnSaveReqBO();
        BeanUtils.copyProperties(queryReqBO, reqBO);
        reqBO.setDateDay(new Date());
        nbcahtTrainRpCourseSaveApi.saveRpCoursePnRecord(reqBO);
        // The response carries the entity that was just inserted or used for the update.
        return BaseRspUtils.createSuccessRsp(save);
    }

    @Override
    @MethodParamVerifyEnable
    public Rsp collectCourse(TranUserCourseSaveReqBO request) {
        log.info("用户课程-收藏课程:{}", request);
        // Only a star value equal to the NORMAL or DELETE code is accepted; a blank or other value
        // falls through to the illegal-request error.
        if (StringUtils.isNotBlank(request.getStar())) {
            if (request.getStar().equals(EntityValidType.NORMAL.getCode()) || request.getStar().equals(EntityValidType.DELETE.getCode())) {
                NbchatTrainRecord trainRecord = nbchatTrainRecordMapper.selectByUserAndCourseId(request.getUserId(), request.getCourseId());
                // Favouriting does not create a record, so the user must already have a study
                // record for the course.
                if (trainRecord == null) {
                    return BaseRspUtils.createErrorRsp("操作失败");
                }
                NbchatTrainRecord update = new NbchatTrainRecord();
                // The whole request is copied, so any other non-null matching request fields are
                // written by the selective update as well as the star.
                BeanUtils.copyProperties(request, update);
                update.setId(trainRecord.getId());
                update.setStar(request.getStar());
                int updated = nbchatTrainRecordMapper.updateByPrimaryKeySelective(update);
                // Success requires exactly one updated row.
                if (updated == 1) {
                    return BaseRspUtils.createSuccessRsp("操作成功");
                } else {
                    return BaseRspUtils.createErrorRsp("操作失败");
                }
            }
        }
        return BaseRspUtils.createErrorRsp("非法请求");
    }
}
