/*
 * Both calls take SectionVideoStstReqBO and return an untyped Rsp, so one request type serves
 * both.
 */
package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.video.SectionVideoStstReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

public interface TrainSectionVideoApi {
    Rsp handleVideoStst(SectionVideoStstReqBO reqBO);

    Rsp queryVideoIndex(SectionVideoStstReqBO reqBO);
}
