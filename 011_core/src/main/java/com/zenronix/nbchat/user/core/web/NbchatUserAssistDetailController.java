/*
 * Maps four POST endpoints under /user/assist onto NbchatUserAssistDetailApi. Each passes its JSON
 * body unchanged and returns the Rsp it gets back. Create and submit take
 * NbchatUserAssistDetailReqBo, while check and info take NbchatUserAssisReqBo. This class adds no
 * validation or role annotation to any of them.
 */
package com.zenronix.nbchat.user.core.web;

import com.zenronix.nbchat.user.api.NbchatUserAssistDetailApi;
import com.zenronix.nbchat.user.api.bo.NbchatUserAssisReqBo;
import com.zenronix.nbchat.user.api.bo.NbchatUserAssistDetailReqBo;
import com.zenronix.nicc.dc.base.bo.Rsp;

import lombok.extern.slf4j.Slf4j;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/user")
@Slf4j
public class NbchatUserAssistDetailController {

    private final NbchatUserAssistDetailApi nbchatUserAssistDetailApi;

    public NbchatUserAssistDetailController(NbchatUserAssistDetailApi nbchatUserAssistDetailApi) {
        this.nbchatUserAssistDetailApi = nbchatUserAssistDetailApi;
    }

    @PostMapping(value = "/assist/create")
    public Rsp createAssist(@RequestBody NbchatUserAssistDetailReqBo reqBo) {
        return nbchatUserAssistDetailApi.createAssist(reqBo);
    }

    /**
     * Takes the same body type as create, so one client payload shape serves both calls.
     */
    @PostMapping(value = "/assist/submit")
    public Rsp submitAssist(@RequestBody NbchatUserAssistDetailReqBo reqBo) {
        return nbchatUserAssistDetailApi.submitAssist(reqBo);
    }

    /**
     * Uses the NbchatUserAssisReqBo body type, shared with the info endpoint.
     */
    @PostMapping(value = "/assist/check")
    public Rsp checkAssist(@RequestBody NbchatUserAssisReqBo reqBo) {
        return nbchatUserAssistDetailApi.checkAssist(reqBo);
    }
    @PostMapping(value = "/assist/info")
    public Rsp getAssistInfo(@RequestBody NbchatUserAssisReqBo reqBo) {
        return nbchatUserAssistDetailApi.getAssistInfo(reqBo);
    }
}
