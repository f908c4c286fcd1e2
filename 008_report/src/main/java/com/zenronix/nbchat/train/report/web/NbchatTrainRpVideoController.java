/*
 * Admin endpoints that list or count video records by passing one query object to the video
 * service. Both are marked with the sysAdmin role requirement.
 */
package com.zenronix.nbchat.train.report.web;

import com.zenronix.nbchat.train.api.NbchatTrainRpVideoService;
import com.zenronix.nbchat.train.api.bo.video.NbchatVideoQueryReqBO;
import com.zenronix.nicc.common.bo.premission.RequiresRole;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import lombok.AllArgsConstructor;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/train/creation_admin/tdh")
@AllArgsConstructor
public class NbchatTrainRpVideoController {

    private final NbchatTrainRpVideoService nbchatTrainRpVideoService;

    /**
     * Returns a raw RspList, so the element type comes entirely from the service.
     */
    @PostMapping("/list")
    @RequiresRole("sysAdmin")
    public RspList getVideoList(@RequestBody NbchatVideoQueryReqBO reqBO) {
        return nbchatTrainRpVideoService.getVideoList(reqBO);
    }

    @PostMapping("/count")
    @RequiresRole("sysAdmin")
    public Rsp getVideoCount(@RequestBody NbchatVideoQueryReqBO reqBO) {
        return nbchatTrainRpVideoService.getVideoCount(reqBO);
    }

}
