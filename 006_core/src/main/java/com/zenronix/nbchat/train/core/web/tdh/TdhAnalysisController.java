/*
 * Receives analysis results posted as a JSON TdhAnalysisBO to /train/tdh/video/analysis/save. It
 * passes the body unchanged to TdhAnalysisService.save and returns whatever Rsp that service
 * builds.
 */
package com.zenronix.nbchat.train.core.web.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhAnalysisBO;
import com.zenronix.nbchat.train.core.service.impl.tdh.TdhAnalysisService;
import com.zenronix.nicc.dc.base.bo.Rsp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/train/tdh/video/analysis")
public class TdhAnalysisController {
    private static final Logger log = LoggerFactory.getLogger(TdhAnalysisController.class);

    private final TdhAnalysisService tdhAnalysisService;

    /**
     * The service is injected through the constructor so the field can be final; the controller
     * adds no checks of its own.
     */
    public TdhAnalysisController(TdhAnalysisService tdhAnalysisService) {
        this.tdhAnalysisService = tdhAnalysisService;
    }

    /**
     * 分析结果上报
     */
    @PostMapping("save")
    public Rsp save(@RequestBody TdhAnalysisBO request) {
        return tdhAnalysisService.save(request);
    }
}
