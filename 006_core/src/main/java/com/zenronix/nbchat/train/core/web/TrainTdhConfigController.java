/*
 * Returns the tdh anchor settings held in the training configuration properties. It shares the
 * /train/tdh prefix with the generation controller, under the /config sub-path.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.tdh.TdhConfigGetRsp;
import com.zenronix.nbchat.train.core.config.NbchatTrainConfigProperties;
import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/train/tdh")
public class TrainTdhConfigController {
    private static final Logger log = LoggerFactory.getLogger(TrainTdhConfigController.class);

    /**
     * Injected through the constructor; it is the only source of the data this controller returns.
     */
    private final NbchatTrainConfigProperties nbchatTrainConfigProperties;

    public TrainTdhConfigController(NbchatTrainConfigProperties nbchatTrainConfigProperties) {
        this.nbchatTrainConfigProperties = nbchatTrainConfigProperties;
    }

    @PostMapping("/config")
    public Rsp getConfig(@RequestBody BaseInfo baseInfo) {
        // The BaseInfo body is not read here. Every caller gets the same response, built from the
        // anchor config the properties object holds at call time.
        TdhConfigGetRsp tdhConfigGetRsp = TdhConfigGetRsp.builder()
                .anchorConfig(nbchatTrainConfigProperties.getAnchorConfig())
                .build();
        return BaseRspUtils.createSuccessRsp(tdhConfigGetRsp);
    }

}
