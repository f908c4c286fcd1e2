/*
 * Study records and export take TrainCourseScoreQueryReqBO, while user information uses
 * TrainUserQueryReqBO.
 */
package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.course.TrainCourseScoreQueryReqBO;
import com.zenronix.nbchat.train.api.bo.course.TrainUserQueryReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface NbchatTrainCourseScoreApi {
    RspList getStudyRecordsByPage(TrainCourseScoreQueryReqBO reqBO);


    /**
     * Returns a single Rsp, although it shares its request type with the list call above.
     */
    Rsp export(TrainCourseScoreQueryReqBO reqBO);

    RspList getUserInformation(TrainUserQueryReqBO reqBO);
}
