/*
 * Records course study reports in two tables through their mappers: a per-user "person count"
 * table and a per-visit "person time" table. saveRpCoursePnRecord looks for a row matching the
 * request; if none exists it inserts one, otherwise it updates the first match. In both cases it
 * consults isStudied, which reads the user's training record, to decide whether to set the finish
 * flag. saveRpCoursePtRecord inserts a new row on every call, under a generated id, in a
 * transaction that rolls back on any exception. Its day is the current date, or the request's date
 * when the report carries the history flag.
 */
package com.zenronix.nbchat.train.report.service.impl;

import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCoursePnSaveReqBO;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCoursePtSaveReqBO;
import com.zenronix.nbchat.train.api.rp_course.NbcahtTrainRpCourseSaveApi;
import com.zenronix.nbchat.train.mapper.NbchatTrainRecordMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainRpStudyPnMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainRpStudyPtMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainRecord;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainRpStudyPn;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainRpStudyPt;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;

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
public class NbchatTrainRpStudyImpl implements NbcahtTrainRpCourseSaveApi {

    private static final Logger log = LoggerFactory.getLogger(NbchatTrainRpStudyImpl.class);


    /**
     * Mapper fields are injected by name; each public method uses its own table's mapper, and
     * isStudied uses the training record mapper.
     */
    @Resource
    NbchatTrainRpStudyPtMapper nbchatTrainRpStudyPtMapper;
    @Resource
    NbchatTrainRpStudyPnMapper nbchatTrainRpStudyPnMapper;
    @Resource
    NbchatTrainRecordMapper nbchatTrainRecordMapper;

    /**
     * 历史上报数据
     */
    private static final String HISTORY_DATA = "1";

    /**
     * 保存学习人数记录
     *
     * @param reqBO
     * @return
     */
    @Override
    public Rsp saveRpCoursePnRecord(TrainRpCoursePnSaveReqBO reqBO) {
        log.info("保存学习人数记录：{}",reqBO);
        NbchatTrainRpStudyPn query = new NbchatTrainRpStudyPn();
        // The lookup object gets every same-named property of the request, so which existing rows
        // count as a match depends on what the request carries.
        BeanUtils.copyProperties(reqBO,query);
        List<NbchatTrainRpStudyPn> nbchatTrainRpStudyPns = nbchatTrainRpStudyPnMapper.selectAll(query);
        // 获取不到记录 - > 插入
        if (CollectionUtils.isEmpty(nbchatTrainRpStudyPns)) {
            // A fresh object is used for the insert rather than reusing the query object, so the
            // query's copied fields do not double as insert state.
            NbchatTrainRpStudyPn record = new NbchatTrainRpStudyPn();
            BeanUtils.copyProperties(reqBO,record);
            // The timestamp comes from the server clock, not from the request.
            record.setDateTime(new Date());
            // 学习完成则标记为完成
            if (isStudied(reqBO.getCourseId(), reqBO.getUserId())) {
                // The flag is only set when the training record shows completion; otherwise
                // isFinish keeps whatever the copy from the request left there.
                record.setIsFinish(EntityValidType.NORMAL.getCode());
            }
            // Only the insert is guarded: a failure here is logged and turned into an error
            // response instead of an exception.
            try {
                nbchatTrainRpStudyPnMapper.insertSelective(record);
            }catch (Exception e){
                log.error("保存学习人数记录失败",e);
                return BaseRspUtils.createErrorRsp("保存学习人数记录失败");
            }

        } else {
            // 学习完成修改状态
            if (isStudied(reqBO.getCourseId(), reqBO.getUserId())) {
                // If several rows match, only the first returned one is marked finished. If the
                // user has not finished, the existing rows are left untouched.
                NbchatTrainRpStudyPn record  = nbchatTrainRpStudyPns.get(0);
                // 标记为完成
                record.setIsFinish(EntityValidType.NORMAL.getCode());
                // This update is outside any try block and the method has no transaction
                // annotation, so a failure here propagates to the caller.
                nbchatTrainRpStudyPnMapper.update(record);
            }

        }
        // Success is reported with null data whether a row was inserted, updated or left
        // unchanged.
        return BaseRspUtils.createSuccessRsp(null);
    }

    /**
     * 判断课程是否学习完成
     * @param courseId
     * @param userId
     * @return true 完成  false 未完成
     */
     public boolean isStudied(String courseId,String userId){
        // The mapper takes the user id first, the reverse of this method's parameter order.
        NbchatTrainRecord nbchatTrainRecord = nbchatTrainRecordMapper.selectByUserAndCourseId(userId, courseId);
        // With no training record for the pair, the course counts as not studied.
        if (ObjectUtils.isEmpty(nbchatTrainRecord)){
            return false;
        }
        // Only a trainState equal to the normal code counts as finished. Any other value,
        // including null, gives false because equals is called on the constant.
        if (EntityValidType.NORMAL.getCode().equals(nbchatTrainRecord.getTrainState())){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 保存学习人次记录
     *
     * @param ptSaveReqBO
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Rsp saveRpCoursePtRecord(TrainRpCoursePtSaveReqBO ptSaveReqBO) {
        log.info("保存学习人次记录：{}",ptSaveReqBO);
        // The id is generated up front and set explicitly on the row, so the insert does not rely
        // on a database-assigned key.
        Long id = IdWorker.nextAutoId();
        String userId = ptSaveReqBO.getUserId(); // 用户id
        String courseId = ptSaveReqBO.getCourseId(); // 课程id
        String tenantCode = ptSaveReqBO.getTenantCode(); // 企业id
        String historyData = ptSaveReqBO.getHistoryData(); // 历史数据标识
        // date_day为记录插入的时间
        Date dateDay = new Date();
        // 当上报数据为历史数据时,数据的时间为入参
        if (StringUtils.isNotBlank(historyData) && historyData.equals(HISTORY_DATA)){
            // This branch runs only when the flag is exactly "1". Blank, null or any other value
            // keeps today's date. For a history report, the caller-supplied date is taken as is.
            dateDay = ptSaveReqBO.getDateDay();
        }
        NbchatTrainRpStudyPt nbchatTrainRpStudyPt = new NbchatTrainRpStudyPt();
        nbchatTrainRpStudyPt.setId(id);
        nbchatTrainRpStudyPt.setUserId(userId);
        nbchatTrainRpStudyPt.setCourseId(courseId);
        nbchatTrainRpStudyPt.setTenantCode(tenantCode);
        nbchatTrainRpStudyPt.setDateDay(dateDay);
        // dateTime is always the insert moment, so for history data dateDay and dateTime can
        // differ by days.
        nbchatTrainRpStudyPt.setDateTime(new Date());
        // Any exception from the insert propagates, and rollbackFor = Exception.class makes the
        // transaction roll back for checked exceptions too.
        nbchatTrainRpStudyPtMapper.insert(nbchatTrainRpStudyPt);
        // The response data is an empty string, with "保存成功" as the message.
        return BaseRspUtils.createSuccessRsp("","保存成功");
    }
}
