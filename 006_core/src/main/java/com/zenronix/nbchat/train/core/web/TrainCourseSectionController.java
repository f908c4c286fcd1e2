/*
 * Handles course section requests under /train/section: raising a section's training count,
 * reading the section catalog, reading section contents and saving sections. Three of the four
 * handlers bind the same TrainCatalogQueryReqBO, so one request shape drives counting, catalog
 * listing and content lookup, while saving uses SectionsSaveRequest. Every call is delegated to
 * NbchatTrainSectionApi and its response is returned as is.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.NbchatTrainSectionApi;
import com.zenronix.nbchat.train.api.bo.train.catalog.TrainCatalogQueryReqBO;
import com.zenronix.nbchat.train.api.bo.train.section.SectionsSaveRequest;
import com.zenronix.nbchat.train.api.bo.train.section.TrainSectionQueryRspBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 小节信息表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/train/section")
public class TrainCourseSectionController {
    private static final Logger log = LoggerFactory.getLogger(TrainCourseSectionController.class);
    private final NbchatTrainSectionApi nbchatTrainSectionApi;

    public TrainCourseSectionController(NbchatTrainSectionApi nbchatTrainSectionApi) {
        this.nbchatTrainSectionApi = nbchatTrainSectionApi;
    }

    /**
     * 增加训练次数
     *
     * @param request
     * @return Rsp
     */
    @PostMapping("/train/incr")
    public Rsp addTrainCount(@RequestBody TrainCatalogQueryReqBO request) {
        // Each POST is forwarded once with no de-duplication at this layer, so client retries
        // reach the API every time.
        return nbchatTrainSectionApi.addTrainCount(request);
    }

    /**
     * 获取课程目录信息
     *
     * @param request
     * @return RspList
     */
    @PostMapping("/catalogs")
    public RspList getSectionCatalogs(@RequestBody TrainCatalogQueryReqBO request) {
        return nbchatTrainSectionApi.getSectionCatalogs(request);
    }

    /**
     * 获取小节信息
     *
     * @param request
     * @return Rsp<TrainSectionQueryRspBO>
     */
    @PostMapping("/list")
    public Rsp<TrainSectionQueryRspBO> getSectionContents(@RequestBody TrainCatalogQueryReqBO request) {
        // The only typed response here, Rsp<TrainSectionQueryRspBO>, so Java callers get the
        // payload type checked at compile time.
        return nbchatTrainSectionApi.getSectionContents(request);
    }

    /**
     * 保存小节信息
     *
     * @param request
     * @return Rsp
     */
    @PostMapping("/save")
    public Rsp saveSection(@RequestBody SectionsSaveRequest request) {
        return nbchatTrainSectionApi.saveSection(request);
    }

}
