/*
 * Receives smart template matching requests at /train/tdh/template/ai_match, validates the body,
 * logs it and returns the TdhAiMatchApi result unchanged.
 */
package com.zenronix.nbchat.train.core.web.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhAiMatchReqBO;
import com.zenronix.nbchat.train.api.tdh.TdhAiMatchApi;
import com.zenronix.nicc.dc.base.bo.Rsp;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: TDH模板Controller
 */
@RestController
@RequestMapping("/train/tdh")
public class TdhTemplateController {

    private static final Logger log = LoggerFactory.getLogger(TdhTemplateController.class);

    @Resource
    private TdhAiMatchApi tdhAiMatchApi;

    /**
     * 智能匹配模板
     *
     * @param request 请求参数
     * @return 匹配结果
     */
    @PostMapping("/template/ai_match")
    public Rsp aiMatch(@Valid @RequestBody TdhAiMatchReqBO request) {
        // @Valid makes Spring reject a body that breaks its constraint annotations before this
        // line runs; an accepted body is logged at info level through its toString.
        log.info("收到智能匹配请求: {}", request);
        return tdhAiMatchApi.aiMatch(request);
    }
}
