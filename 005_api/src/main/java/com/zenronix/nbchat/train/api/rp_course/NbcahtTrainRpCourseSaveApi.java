package com.zenronix.nbchat.train.api.rp_course;

import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCoursePnSaveReqBO;
import com.zenronix.nbchat.train.api.bo.report.course.TrainRpCoursePtSaveReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * 课程学习记录保存接口
 */
public interface NbcahtTrainRpCourseSaveApi {
    /**
     * <p>
     * 保存课程PN记录
     * </p>
     */
    Rsp saveRpCoursePnRecord(TrainRpCoursePnSaveReqBO reqBO);

    /**
     * <p>
     * 保存课程PT记录
     * </p>
     */
    Rsp saveRpCoursePtRecord(TrainRpCoursePtSaveReqBO reqBO);

}
