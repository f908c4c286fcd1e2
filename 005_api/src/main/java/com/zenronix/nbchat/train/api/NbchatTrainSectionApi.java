/*
 * Catalog and section calls on one contract. Catalog operations take TrainCatalogBO or
 * TrainCatalogQueryReqBO, and saving sections uses SectionsSaveRequest. The last three calls take
 * bare String ids instead of request objects.
 */
package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.train.catalog.TrainCatalogBO;
import com.zenronix.nbchat.train.api.bo.train.catalog.TrainCatalogQueryReqBO;
import com.zenronix.nbchat.train.api.bo.train.section.SectionsSaveRequest;
import com.zenronix.nbchat.train.api.bo.train.section.TrainSectionQueryRspBO;
import com.zenronix.nbchat.train.api.bo.train.section.TrainSectionsBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * Nbchat-培训章节相关接口
 *
 */
public interface NbchatTrainSectionApi {

    /**
     * Takes the same query BO as the catalog and content lookups but returns an untyped Rsp.
     */
    Rsp addTrainCount(TrainCatalogQueryReqBO trainCatalogQueryReqBO);

    Rsp saveCatalog(TrainCatalogBO trainCatalogBO);

    RspList<TrainCatalogBO> getSectionCatalogs(TrainCatalogQueryReqBO requestBO);

    Rsp<TrainSectionQueryRspBO> getSectionContents(TrainCatalogQueryReqBO reqBO);

    Rsp saveSection(SectionsSaveRequest request);

    /**
     * Returns an Rsp typed to carry a String for the given course id.
     */
    Rsp<String> querySection(String courseId);

    RspList<TrainSectionsBO> queryCourse(String id);

    Rsp delete(String id);
}
