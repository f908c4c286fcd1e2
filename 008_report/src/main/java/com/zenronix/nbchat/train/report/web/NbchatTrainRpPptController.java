/*
 * Admin endpoints for PPT records, forwarding a query object to the PPT service for either a list
 * or a count. Both endpoints are marked with the sysAdmin role requirement.
 */
package com.zenronix.nbchat.train.report.web;

import com.zenronix.nbchat.train.api.NbchatTrainRpPptService;
import com.zenronix.nbchat.train.api.bo.ppt.NbchatPptQueryReqBO;
import com.zenronix.nbchat.train.api.bo.ppt.NbchatPptQueryRspBO;
import com.zenronix.nicc.common.bo.premission.RequiresRole;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/train/creation_admin/ppt")
public class NbchatTrainRpPptController {

    /**
     * Assigned only by the explicit constructor at the bottom of the class. Because that is the
     * sole constructor, Spring injects the service through it.
     */
    private NbchatTrainRpPptService nbchatTrainRpPptService;

    /**
     * The list and count endpoints accept the same query object, so one set of filters can drive
     * both calls.
     */
    @PostMapping("/list")
    @RequiresRole("sysAdmin")
    public RspList<NbchatPptQueryRspBO> getPPTList(@RequestBody NbchatPptQueryReqBO reqBO) {

        return nbchatTrainRpPptService.getPPTList(reqBO);
    }

    @PostMapping("/count")
    @RequiresRole("sysAdmin")
    public Rsp getPPTCount(@RequestBody NbchatPptQueryReqBO reqBO) {
        return nbchatTrainRpPptService.getPPTCount(reqBO);
    }

    public NbchatTrainRpPptController(NbchatTrainRpPptService nbchatTrainRpPptService) {
        this.nbchatTrainRpPptService = nbchatTrainRpPptService;
    }
}
