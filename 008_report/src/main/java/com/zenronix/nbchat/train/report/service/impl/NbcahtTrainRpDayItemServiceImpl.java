/*
 * Recomputes one daily report metric, chosen by an item code, over a time window that defaults to
 * the current day. Each call first runs deleteItem on both mappers with the code and window. It
 * then walks an if-else chain on the code to one or two mapper count calls and wraps the resulting
 * int in a success response. Codes outside the chain get an error response instead.
 */
package com.zenronix.nbchat.train.report.service.impl;

import com.zenronix.nbchat.train.api.bo.eums.RpCourseItemType;
import com.zenronix.nbchat.train.api.bo.report.CountRpDayItemRequest;
import com.zenronix.nbchat.train.api.rp_course.NbcahtTrainRpDayItemApi;
import com.zenronix.nbchat.train.mapper.NbchatTrainRpDayItemMapper;
import com.zenronix.nbchat.train.mapper.OpRpStstDayItemMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainRpDayItemCountParam;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;

import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class NbcahtTrainRpDayItemServiceImpl implements NbcahtTrainRpDayItemApi {
    private static final Logger log = LoggerFactory.getLogger(NbcahtTrainRpDayItemServiceImpl.class);
    /**
     * Mapper for the training-side table; it serves the course, dialogue, exam and user count
     * codes.
     */
    private final NbchatTrainRpDayItemMapper nbchatTrainRpDayItemMapper;
    /**
     * Mapper for the op-side table; it serves new_registrations, question_creators, ppt_creators,
     * video_creators and video_success, and its deleteItem runs on every request too.
     */
    private final OpRpStstDayItemMapper opRpStstDayItemMapper;

    public NbcahtTrainRpDayItemServiceImpl(NbchatTrainRpDayItemMapper nbchatTrainRpDayItemMapper, OpRpStstDayItemMapper opRpStstDayItemMapper) {
        this.nbchatTrainRpDayItemMapper = nbchatTrainRpDayItemMapper;
        this.opRpStstDayItemMapper = opRpStstDayItemMapper;
    }

    @Override
    public Rsp countRpDayItem(CountRpDayItemRequest request) {
        log.info("指标日报表统计:{}", request);
        // Defaults to today's start and end only when both bounds are null; if just one is given,
        // the other stays null and is passed to the mappers as is.
        if (ObjectUtils.allNull(request.getStartTime(), request.getEndTime())) {
            request.setStartTime(DateTimeUtil.getStartTimeOfDay());
            request.setEndTime(DateTimeUtil.getEndTimeOfDay());
        }
        // One parameter object is shared by the delete and count calls, so they all see the same
        // item code and window.
        NbchatTrainRpDayItemCountParam countParam = new NbchatTrainRpDayItemCountParam();
        countParam.setItemCode(request.getItemCode());
        countParam.setStartTime(request.getStartTime());
        countParam.setEndTime(request.getEndTime());
        // Deletion runs before the item code is checked, so an unsupported code still has
        // deleteItem run against both tables before the error response is returned.
        int deletedCount = nbchatTrainRpDayItemMapper.deleteItem(countParam);
        int opDeletedCount = opRpStstDayItemMapper.deleteItem(countParam);
        log.info("指标日报表统计-删除数据:{}|{}|{}", countParam, deletedCount, opDeletedCount);
        int count = 0;
        // Each code is compared with the request value as the argument to equals, so a null item
        // code matches nothing and ends in the error branch.
        if (RpCourseItemType.course_pn_count.getCode().equals(request.getItemCode())) {
            count = nbchatTrainRpDayItemMapper.countCoursePnItems(countParam);
        } else if (RpCourseItemType.course_pn_end_count.getCode().equals(request.getItemCode())) {
            // Same query as course_pn_count, narrowed by setting isFinish to
            // EntityValidType.NORMAL's code; every other branch leaves isFinish unset.
            countParam.setIsFinish(EntityValidType.NORMAL.getCode());
            count = nbchatTrainRpDayItemMapper.countCoursePnItems(countParam);
        } else if (RpCourseItemType.course_pt_count.getCode().equals(request.getItemCode())) {
            count = nbchatTrainRpDayItemMapper.countCoursePtItems(countParam);
        } else if (RpCourseItemType.dialogue_pt_count.getCode().equals(request.getItemCode())) {
            count = nbchatTrainRpDayItemMapper.countDialoguePtItems(countParam);
        } else if (RpCourseItemType.dialogue_pn_count.getCode().equals(request.getItemCode())) {
            count = nbchatTrainRpDayItemMapper.countDialoguePnItems(countParam);
        } else if (RpCourseItemType.dialogue_avg_score_count.getCode().equals(request.getItemCode())) {
            count = nbchatTrainRpDayItemMapper.countDialogueAvgScoreItems(countParam);
        } else if (RpCourseItemType.dialogue_level_count.getCode().equals(request.getItemCode())) {
            count = nbchatTrainRpDayItemMapper.countDialogueLevelItems(countParam);
        } else if (RpCourseItemType.dialogue_rank_count.getCode().equals(request.getItemCode())) {
            count = nbchatTrainRpDayItemMapper.countDialogueRankList(countParam);
        } else if (RpCourseItemType.exam_pt_count.getCode().equals(request.getItemCode())) {
            count = nbchatTrainRpDayItemMapper.countExamPtItems(countParam);
        } else if (RpCourseItemType.exam_pn_count.getCode().equals(request.getItemCode())) {
            count = nbchatTrainRpDayItemMapper.countExamPnItems(countParam);
        } else if (RpCourseItemType.exam_avg_score_count.getCode().equals(request.getItemCode())) {
            count = nbchatTrainRpDayItemMapper.countExamAvgScoreItems(countParam);
        } else if (RpCourseItemType.user_new_count.getCode().equals(request.getItemCode())) {
            count = nbchatTrainRpDayItemMapper.countUserNewItems(countParam);
        } else if (RpCourseItemType.exam_comprehensive_score_count.getCode().equals(request.getItemCode())) {
            count = nbchatTrainRpDayItemMapper.countExamComprehensiveScoreItems(countParam);
        } else if (RpCourseItemType.user_total_count.getCode().equals(request.getItemCode())) {
            count = nbchatTrainRpDayItemMapper.countUserTotalItems(countParam);
        } else if (RpCourseItemType.new_registrations.getCode().equals(request.getItemCode())) {
            count = opRpStstDayItemMapper.countUserNewItems(countParam);
            opRpStstDayItemMapper.countEnterpriseUserNewItems(countParam);
        } else if (RpCourseItemType.question_creators.getCode().equals(request.getItemCode())) {
            count = opRpStstDayItemMapper.countQuestionCreatorsNewItems(countParam);
        } else if (RpCourseItemType.ppt_creators.getCode().equals(request.getItemCode())) {
            count = opRpStstDayItemMapper.countQuestionCreatorsNewItems(countParam);
        } else if (RpCourseItemType.video_creators.getCode().equals(request.getItemCode())) {
            count = opRpStstDayItemMapper.countVideoCreatorsNewItems(countParam);
            // Two counts are added: for example, 5 from the first query and 3 from the
            // common-tenant query give 8.
            int countCommonTenant = opRpStstDayItemMapper.countCommonTenantVideoCreatorsNewItems(countParam);
            count = count + countCommonTenant;
        } else if (RpCourseItemType.video_success.getCode().equals(request.getItemCode())) {
            count = opRpStstDayItemMapper.countVideoSuccessNewItems(countParam);
            // Summed the same way as video_creators: the first count plus the common-tenant count.
            int countCommonTenant = opRpStstDayItemMapper.countCommonTenantVideoSuccessNewItems(countParam);
            count = count + countCommonTenant;
        } else {
            // An unrecognised code gets an error response that carries the code, and no count
            // query runs.
            return BaseRspUtils.createErrorRsp("指标暂不支持:" + request.getItemCode());
        }
        log.info("指标日报表统计-完成:{}|{}", countParam, count);
        // The int count is the response data, and the message repeats the item code.
        return BaseRspUtils.createSuccessRsp(count, "指标统计完成:" + request.getItemCode());
    }
}
