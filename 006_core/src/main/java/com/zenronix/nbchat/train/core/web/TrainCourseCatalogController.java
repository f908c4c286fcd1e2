/*
 * Exposes save, update and get endpoints under /train/course/catalog. Each passes a
 * TrainCourseCategoryBO body to NbchatTrainCourseCatalogApi and returns its result unchanged. Save
 * and update return Rsp, while get returns RspList.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.NbchatTrainCourseCatalogApi;
import com.zenronix.nbchat.train.api.bo.catalog.TrainCourseCategoryBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/train/course/catalog")
public class TrainCourseCatalogController {

    private final static Logger log = LoggerFactory.getLogger(TrainCourseCatalogController.class);

    @Resource
    NbchatTrainCourseCatalogApi nbchatTrainCourseCatalogApi;

    @PostMapping(value = "save")
    public Rsp save(@RequestBody TrainCourseCategoryBO reqBO){
        return nbchatTrainCourseCatalogApi.save(reqBO);
    }


    @PostMapping(value = "update")
    public Rsp update(@RequestBody TrainCourseCategoryBO reqBO){
        // Update takes the same body type as save. What separates the two is the API method
        // called, not the request shape.
        return nbchatTrainCourseCatalogApi.update(reqBO);
    }

    @PostMapping(value = "get")
    public RspList get(@RequestBody TrainCourseCategoryBO reqBO){
        // The lookup is a POST with a JSON body, like the writes, so its query fields travel in
        // the same category object.
        return nbchatTrainCourseCatalogApi.get(reqBO);
    }
}
