/*
 * Exposes POST endpoints under /train/outer that save and fetch external creation resource
 * addresses. Each handler hands its JSON body straight to the injected OuterCreationResourceApi
 * and returns the API's Rsp. The save path turns any exception into a logged error response. The
 * get path has no such guard, so an exception there propagates out of the controller.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.OuterCreationResourceApi;
import com.zenronix.nbchat.train.api.outer.OuterResourceBO;
import com.zenronix.nbchat.train.api.outer.OuterResourceQueryReqBO;
import com.zenronix.nbchat.train.api.outer.OuterResourceSaveReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 外部创作资源中转接口
 */
@RestController
@RequestMapping("/train/outer")
public class OuterCreationSourceController {

    private final static Logger log = LoggerFactory.getLogger(OuterCreationSourceController.class);

    /**
     * Set once through the constructor. Both handlers delegate to it.
     */
    private final OuterCreationResourceApi outerCreationResourceApi;

    public OuterCreationSourceController(OuterCreationResourceApi outerCreationResourceApi) {
        this.outerCreationResourceApi = outerCreationResourceApi;
    }

    /**
     * 保存资源地址
     *
     * @param request 请求参数
     * @return 保存结果（返回成功或则失败信息，失败（错误码和错误信息））
     */
    @PostMapping("/resource/save")
    public Rsp<String> saveResource(@RequestBody OuterResourceSaveReqBO request) {

        // Any exception from the API becomes an error Rsp whose message is a fixed prefix plus the
        // exception message. The caller still receives a response body, and the full stack trace
        // is logged.
        try {
            return outerCreationResourceApi.saveResource(request);
        } catch (Exception e) {
            log.error("资源保存异常:", e);
            return BaseRspUtils.createErrorRsp("资源保存异常:" + e.getMessage());
        }
    }

    /**
     * 获取资源地址
     *
     * @param request 请求参数
     * @return 获取结果（正常返回创作资源地址信息，异常返回异常信息）
     */
    @PostMapping("/resource/get")
    public Rsp<OuterResourceBO> getResource(@RequestBody OuterResourceQueryReqBO request) {
        // Unlike saveResource, there is no try/catch here, so failures reach Spring's own
        // exception handling rather than an error Rsp.
        return this.outerCreationResourceApi.getResource(request);
    }
}
