package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.train.catalog.TrainCatalogBO;
import com.zenronix.nbchat.train.api.bo.train.catalog.TrainCatalogBatchSaveBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * Nbchat-培训目录接口
 *
 */
public interface NbchatTrainCatalogApi {
    /**
     *  保存培训目录
     * @param reqBO
     * @return
     */
    Rsp save(TrainCatalogBO reqBO);
    /**
     *  批量保存培训目录
     * @param reqBO
     * @return
     */
    Rsp saveBatch(TrainCatalogBatchSaveBO reqBO);

    /**
     *  删除培训目录
     * @param reqBO
     * @return
     */
    Rsp delete(TrainCatalogBO reqBO);

    /**
     * 查询培训目录
     * @param reqBO
     * @return
     */
    RspList query(TrainCatalogBO reqBO);


}
