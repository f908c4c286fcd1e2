/*
 * Save, update and get all take TrainCourseCategoryBO, so one type carries both writes and
 * lookups.
 */
package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.catalog.TrainCourseCategoryBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * Nbchat-课程目录接口
 *
 */
public interface NbchatTrainCourseCatalogApi {
    /**
     * 保存课程目录
     * @param reqBO
     * @return
     */
    Rsp save(TrainCourseCategoryBO reqBO);

    Rsp update(TrainCourseCategoryBO reqBO);

    /**
     * Returns an RspList rather than a single Rsp, unlike the two write calls.
     */
    RspList get(TrainCourseCategoryBO reqBO);
}
