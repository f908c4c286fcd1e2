package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.generate.TranCourseGenerateRequest;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * Nbchat-课程AI工具相关接口
 *
 */
public interface NbchatCourseAiToolApi {
    /**
     * 生成课程名称/课程简介
     * @param courseId
     * @return
     */
    Rsp generateCourseDesc(String courseId);
    /**
     * AI目录
     * @param courseId
     * @return
     */
    Rsp generateCourseCatalog(String courseId);
    /**
     * AI内容
     * @param courseId
     * @param sectionId
     * @return
     */
    Rsp generateCourseSections(String courseId,String sectionId);

    /**
     * 生成课程
     * @param request
     * @return
     */
    Rsp generate(TranCourseGenerateRequest request);
}
