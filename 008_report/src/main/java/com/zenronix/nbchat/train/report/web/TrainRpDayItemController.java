/*
 * Exposes one POST endpoint, /train/rp/day/count, that hands the daily operations count request to
 * NbcahtTrainRpDayItemApi and returns its response.
 */
package com.zenronix.nbchat.train.report.web;

import com.zenronix.nbchat.train.api.bo.report.CountRpDayItemRequest;
import com.zenronix.nbchat.train.api.rp_course.NbcahtTrainRpDayItemApi;
import com.zenronix.nicc.dc.base.bo.Rsp;

import lombok.extern.slf4j.Slf4j;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** 每日运营数据 count */
@RestController
@Slf4j
@RequestMapping("/train/rp/day")
public class TrainRpDayItemController {

    private final NbcahtTrainRpDayItemApi nbcahtTrainRpDayItemApi;

    /**
     * The API is a plain constructor argument, so Spring must find a matching bean or this
     * controller cannot be created.
     */
    public TrainRpDayItemController(NbcahtTrainRpDayItemApi nbcahtTrainRpDayItemApi) {
        this.nbcahtTrainRpDayItemApi = nbcahtTrainRpDayItemApi;
    }


    @PostMapping("/count")
    public Rsp countRpDayItem(@RequestBody CountRpDayItemRequest request){
        // No checks here; an empty or partial request goes to the API as it is.
        return nbcahtTrainRpDayItemApi.countRpDayItem(request);
    }



}
