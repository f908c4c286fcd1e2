/*
 * Exposes two POST endpoints under /train/catalog that save either one catalog entry or a batch of
 * them. Each passes the body to NbchatTrainCatalogApi and returns its Rsp unchanged.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.NbchatTrainCatalogApi;
import com.zenronix.nbchat.train.api.bo.train.catalog.TrainCatalogBO;
import com.zenronix.nbchat.train.api.bo.train.catalog.TrainCatalogBatchSaveBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/train/catalog")
public class TrainCatalogController {

    private final static Logger log = LoggerFactory.getLogger(TrainCatalogController.class);

    @Resource
    NbchatTrainCatalogApi nbchatTrainCatalogApi;

    @PostMapping(value = "save")
    public Rsp save(@RequestBody TrainCatalogBO reqBO){
        return nbchatTrainCatalogApi.save(reqBO);
    }

    /**
     * The batch body is a TrainCatalogBatchSaveBO, a separate type from the single-entry
     * TrainCatalogBO that save takes.
     */
    @PostMapping(value = "save/batch")
    public Rsp saveBatch(@RequestBody TrainCatalogBatchSaveBO reqBO){
        return nbchatTrainCatalogApi.saveBatch(reqBO);
    }
}
