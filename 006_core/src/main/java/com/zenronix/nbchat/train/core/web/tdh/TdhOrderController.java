/*
 * Exposes POST endpoints under /train/tdh_customize that pass order and rights requests to
 * CustomizeOrderApi, either creating an order, confirming it by updating rights, or granting a
 * free customization. The first-free endpoint fills in the trial fields on the server before
 * making the same freeCustomize call that profess/free makes.
 */
package com.zenronix.nbchat.train.core.web.tdh;

import com.zenronix.nbchat.train.api.CustomizeOrderApi;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordQueryReqBO;
import com.zenronix.nbchat.user.api.bo.vip.NbchatUserVipRightsBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/train/tdh_customize")
@AllArgsConstructor
public class TdhOrderController {

    private final CustomizeOrderApi customizeOrderApi;

    @PostMapping("/create_order")
    public Rsp create(@RequestBody TdhCustomizeRecordQueryReqBO request) {
        return customizeOrderApi.createOrder(request);
    }

    @PostMapping("/confirm_order")
    public Rsp confirmOrder(@RequestBody NbchatUserVipRightsBO request) {
        return customizeOrderApi.updateRights(request);
    }


    /**
     * Spring adds the missing leading slash, so this maps to /train/tdh_customize/profess/free.
     */
    @PostMapping("profess/free")
    public Rsp freeCustomize(@RequestBody NbchatUserVipRightsBO request) {
        return customizeOrderApi.freeCustomize(request);
    }

    @PostMapping("first/free")
    public Rsp firstFree(@RequestBody NbchatUserVipRightsBO request) {
        // Overwrites any trial flag, start time and end time the client sent: the start becomes
        // the current time and the end comes from DateTimeUtil.DateAddHour(24).
        request.setIsFreeExperience(true);
        request.setStartTime(new Date());
        request.setEndTime(DateTimeUtil.DateAddHour(24));
        return customizeOrderApi.freeCustomize(request);
    }

}
