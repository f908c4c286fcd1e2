/*
 * Records a user's per-section video activity and reports section video metrics. handleVideoStst
 * branches first: a request carrying both a course id and a star value goes to the
 * course-favourite service and nothing else happens. Otherwise it creates or updates the user's
 * row for the section, then asks the sections mapper to update that section's counters if the
 * request carries a like or a view count. queryVideoIndex starts from the section row and layers
 * on the user's own video row, the user's course record and the course-wide favourite count.
 */
package com.zenronix.nbchat.train.core.service.impl;

import com.zenronix.nbchat.train.api.NbchatUserTrainRecordApi;
import com.zenronix.nbchat.train.api.TrainSectionVideoApi;
import com.zenronix.nbchat.train.api.bo.course.TranUserCourseSaveReqBO;
import com.zenronix.nbchat.train.api.bo.video.SectionVideoRspBO;
import com.zenronix.nbchat.train.api.bo.video.SectionVideoStstReqBO;
import com.zenronix.nbchat.train.mapper.NbchatTrainRecordMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainSectionsMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainSectionsVideoMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainRecord;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainSections;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainSectionsVideo;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class TrainSectionVideoServiceImpl implements TrainSectionVideoApi
{
    private static final Logger log = LoggerFactory.getLogger(TrainSectionVideoServiceImpl.class);

    @Resource
    NbchatTrainRecordMapper nbchatTrainRecordMapper;

    @Resource
    NbchatTrainSectionsMapper nbchatTrainSectionsMapper;

    @Resource
    NbchatTrainSectionsVideoMapper nbchatTrainSectionsVideoMapper;

    @Resource
    NbchatUserTrainRecordApi nbchatUserTrainRecordApi;

    @Override
    public Rsp handleVideoStst(SectionVideoStstReqBO request) {

        log.debug("处理视频统计信息：{}", request);

        // 收藏
        if (StringUtils.isNoneEmpty(request.getCourseId(), request.getStar())) {
            // 收藏功能走课程表，不走视频指标表
            TranUserCourseSaveReqBO reqBO = new TranUserCourseSaveReqBO();
            reqBO.setCourseId(request.getCourseId());
            reqBO.setUserId(request.getUserId());
            reqBO.setStar(request.getStar());

            Rsp rsp = nbchatUserTrainRecordApi.collectCourse(reqBO);

            log.info("收藏结果：{}", rsp);

            // The favourite service's response is returned as is, and the video row and section
            // counters are not touched.
            return rsp;
        }

        NbchatTrainSectionsVideo secRecord = nbchatTrainSectionsVideoMapper.queryBySecIdUserId(
                request.getSectionId(), request.getUserId());
        // 记录不存在，则新增记录
        if (ObjectUtils.isEmpty(secRecord)) {

            NbchatTrainSectionsVideo record = new NbchatTrainSectionsVideo();
            // Copies every same-named property from the request, then sets the two fields whose
            // names differ: like becomes isZan and progress becomes viewProcess.
            BeanUtils.copyProperties(request, record);
            record.setIsZan(request.getLike());
            record.setViewProcess(request.getProgress());
            record.setCreateTime(new Date());

            nbchatTrainSectionsVideoMapper.insertSelective(record);
        } else {
            // 记录存在，更新记录
            secRecord.setIsZan(request.getLike());
            // Both fields are overwritten from the request unconditionally, including when the
            // request leaves them null.
            secRecord.setViewProcess(request.getProgress());

            nbchatTrainSectionsVideoMapper.update(secRecord);
        }

        // 更新记录指标

        NbchatTrainSections index = new NbchatTrainSections();
        // Counters stay null unless chosen below, and each chosen counter is given the value 1.
        index.setSectionId(request.getSectionId());

        // 点赞
        if (StringUtils.isNotEmpty(request.getLike())) {

            // The presence of like selects this counter, not its value, so any non-empty like
            // string gives zanNum 1.
            index.setZanNum(1);
        }

        // 点击
        if (ObjectUtils.isNotEmpty(request.getViewNum())) {

            index.setViewNum(1);
        }

        // Skips the database call when neither counter was chosen; for example, a progress-only
        // request with no like and no viewNum updates the user's row and returns without touching
        // the section.
        if (ObjectUtils.anyNotNull(index.getZanNum(), index.getViewNum())) {
            nbchatTrainSectionsMapper.updateVideoIndex(index);
        }

        // Returns success with no data, whatever the insert, update or counter call affected.
        return BaseRspUtils.createSuccessRsp(null);
    }

    @Override
    public Rsp queryVideoIndex(SectionVideoStstReqBO request) {

        log.info("查询视频点击指标：{}", request);

        // 查询视频记录

        NbchatTrainSections section = nbchatTrainSectionsMapper.selectByPrimaryKey(request.getSectionId());

        // A missing section ends the query with an error response before any user lookup.
        if (ObjectUtils.isEmpty(section))
            return BaseRspUtils.createErrorRsp("无此章节信息");

        SectionVideoRspBO rsp = new SectionVideoRspBO();
        // Base metrics come from the section row, and the user-specific values below are written
        // over this copy.
        BeanUtils.copyProperties(section, rsp);

        // 用户相关信息
        NbchatTrainSectionsVideo sectionsVideo = nbchatTrainSectionsVideoMapper
                .queryBySecIdUserId(request.getSectionId(), request.getUserId());

        // With no user row, the progress and like fields keep whatever the section copy left in
        // them.
        if (ObjectUtils.isNotEmpty(sectionsVideo)) {
            rsp.setViewProcess(sectionsVideo.getViewProcess());
            rsp.setIsZan(sectionsVideo.getIsZan());
        }

        // 课程
        NbchatTrainRecord trainRecord = nbchatTrainRecordMapper
                .selectByUserAndCourseId(request.getUserId(), request.getCourseId());
        if (ObjectUtils.isNotEmpty(trainRecord)) {
            rsp.setIsStar(trainRecord.getStar());
        }
        // 课程收藏量，指标从课程中取
        int countStar = nbchatTrainRecordMapper.countStar(request.getCourseId());
        rsp.setStarNum(countStar);

        return BaseRspUtils.createSuccessRsp(rsp);
    }
}
