package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.course.TranUserCourseQueryReqBO;
import com.zenronix.nbchat.train.api.bo.course.TranUserCourseQueryRspBO;
import com.zenronix.nbchat.train.api.bo.course.TranUserCourseSaveReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 用户培训记录service
 */
public interface NbchatUserTrainRecordApi {
    /**
     * 查询用户课程
     * @param reqBO
     * @return
     */
    RspList<TranUserCourseQueryRspBO> getUserTrainCourses(TranUserCourseQueryReqBO reqBO);

    /**
     * 保存用户课程记录
     * @param reqBO
     * @return
     */
    Rsp saveUserTrainRecord(TranUserCourseSaveReqBO reqBO);

    /**
     * 收藏课程
     * @param reqBO
     * @return
     */
    Rsp collectCourse(TranUserCourseSaveReqBO reqBO);

}
