/*
 * Exposes POST endpoints under /train/tdh/pip for picture-in-picture video data: add, update,
 * recent history, query, delete and a share check. Each handler passes its request body unchanged
 * to TdhPipApi and returns its response, and none carries a role check.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.bo.tdh.TdhPipQueryReqBO;
import com.zenronix.nbchat.train.api.tdh.TdhPipApi;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 视频画中画Controller
 */
@RestController
@RequestMapping("/train/tdh/pip")
public class TrainTdhPipController {

    private static final Logger log = LoggerFactory.getLogger(TrainTdhPipController.class);
    /**
     * Final and set only by the constructor at the end of the class, which Spring uses for
     * injection.
     */
    private final TdhPipApi tdhPipApi;
     /**
     * 添加视频画中画
     * @param reqBO
     * @return RspList
     */
    @PostMapping("/add")
    public  RspList AddPip(@RequestBody TdhPipQueryReqBO reqBO){
        // Add and update answer with a list response, while query, delete and isShare return a
        // single Rsp.
        return tdhPipApi.AddPip(reqBO);
    }
    /**
     * 修改视频画中画
     * @param reqBO
     * @return RspList
     */
    @PostMapping("/update")
    public  RspList update(@RequestBody TdhPipQueryReqBO reqBO){
        return tdhPipApi.update(reqBO);
    }
    /**
     * 查询近期修改
     * @param reqBO
     * @return RspList
     */
    @PostMapping("/queryRecentHistory")
    public  RspList queryRecentHistory(@RequestBody TdhPipQueryReqBO reqBO){
        // Uses the same request type as every other endpoint here; the service decides which of
        // its fields act as filters.
        return tdhPipApi.queryRecentHistory(reqBO);
    }
    /**
     * 查询画中画
     * @param reqBO
     * @return Rsp
     */
    @PostMapping("/query")
    public  Rsp query(@RequestBody TdhPipQueryReqBO reqBO){
        return tdhPipApi.query(reqBO);
    }
    /**
     * 删除画中画
     * @param reqBO
     * @return Rsp
     */
    @PostMapping("/delete")
    public  Rsp delete(@RequestBody TdhPipQueryReqBO reqBO){
        return tdhPipApi.delete(reqBO);
    }
    /**
     * 是否是分享作品
     * @param reqBO
     * @return Rsp
     */
    @PostMapping("/isShare")
    public  Rsp isShare(@RequestBody TdhPipQueryReqBO reqBO){
        // Asks the picture-in-picture service whether the work named in the request is a shared
        // one.
        return tdhPipApi.isShare(reqBO);
    }

    public TrainTdhPipController(TdhPipApi tdhPipApi) {
        this.tdhPipApi = tdhPipApi;
    }
}
