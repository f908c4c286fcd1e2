package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.course.NbchatTrainCourseTextBO;
import com.zenronix.nbchat.train.api.bo.course.TrainCourseHotHubBO;
import com.zenronix.nbchat.train.api.bo.course.TrainCourseSectionsQueryReqBO;
import com.zenronix.nbchat.train.api.bo.course.TranCourseBO;
import com.zenronix.nbchat.train.api.bo.course.TranCourseQueryReqBO;
import com.zenronix.nbchat.train.api.bo.course.TranCourseSaveReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * Nbchat-课程相关接口
 *
 */
public interface NbchatTrainCourseApi {
    /**
     * 删除课程
     * @param reqBO
     * @return
     */
    Rsp deleteCourse(TranCourseQueryReqBO reqBO);

    /**
     * 获取单个课程信息
     * @param reqBO
     * @return
     */
    Rsp<TranCourseBO> getCourse(TranCourseQueryReqBO reqBO);

    /**
     * 获取课程信息列表
     * @param reqBO
     * @return
     */
    RspList<TranCourseBO> getCourses(TranCourseQueryReqBO reqBO);

    /**
     * 保存课程信息
     * @param reqBO
     * @return
     */
    Rsp saveCourse(TranCourseSaveReqBO reqBO);
    /**
     * 创建课程
     * @param reqBO
     * @return
     */
    Rsp newCourse(TranCourseSaveReqBO reqBO);

    /**
     * 获取热门课程信息列表
     * @param reqBO
     * @return
     */
    RspList getTopHubCourse(TrainCourseHotHubBO reqBO);

    /**
     * 获取课程内容
     * @param reqBO
     * @return
     */
    Rsp getCourseContent(NbchatTrainCourseTextBO reqBO);

    /**
     * 保存课程内容
     * @param reqBO
     * @return
     */
    Rsp saveCourseContent(NbchatTrainCourseTextBO reqBO);

    /**
     * Saving and querying sections share TrainCourseSectionsQueryReqBO, so changes to that type
     * affect both the write path and the read path.
     */
    Rsp saveCourseSections(TrainCourseSectionsQueryReqBO reqBO);

    /**
     * Returns a raw Rsp, unlike getCourse's Rsp<TranCourseBO>, so this signature does not fix the
     * payload type.
     */
    Rsp queryCourseSections(TrainCourseSectionsQueryReqBO reqBO);
}
