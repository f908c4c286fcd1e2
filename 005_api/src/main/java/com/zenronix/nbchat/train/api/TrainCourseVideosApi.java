/*
 * One lookup that takes TrainVideosQueryReqBO and returns an untyped RspList.
 */
package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.course.TrainVideosQueryReqBO;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface TrainCourseVideosApi {
    RspList getTrainCourseVideos(TrainVideosQueryReqBO reqBO);
}
