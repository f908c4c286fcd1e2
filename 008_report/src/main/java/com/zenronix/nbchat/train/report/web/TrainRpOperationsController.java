/*
 * Routes operations report calls under /train/rp/op to NbchatOpRpStstPtService: a save step, a
 * single report query and a per-tenant data list. Every endpoint takes the same
 * TrainOpStstPtRequestBO, so which fields each call reads is decided by the service.
 */
package com.zenronix.nbchat.train.report.web;

import com.zenronix.nbchat.train.api.NbchatOpRpStstDayItemService;
import com.zenronix.nbchat.train.api.NbchatOpRpStstPtService;
import com.zenronix.nbchat.train.api.bo.report.op.TrainOpStstPtRequestBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import lombok.extern.slf4j.Slf4j;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 运营报表
 */
@RestController
@Slf4j
@RequestMapping("/train/rp/op")
public class TrainRpOperationsController {

    private final NbchatOpRpStstDayItemService ststDayItemService;
    private final NbchatOpRpStstPtService ststPtService;

    /**
     * Both services are required constructor arguments; Spring cannot create this controller if
     * either bean is missing.
     */
    public TrainRpOperationsController(NbchatOpRpStstDayItemService ststDayItemService,
                                       NbchatOpRpStstPtService ststPtService) {
        this.ststDayItemService = ststDayItemService;
        this.ststPtService = ststPtService;
    }

    /**
     * 保存结束同步
     * @param requestBO req
     */
    @PostMapping("/save")
    public Rsp save(@RequestBody TrainOpStstPtRequestBO requestBO){
        return ststPtService.save(requestBO);
    }

    /**
     * 查询报表
     * @param requestBO req
     */
    @PostMapping("/query/report")
    public Rsp queryReport(@RequestBody TrainOpStstPtRequestBO requestBO){
        // Returns a single Rsp, while the list endpoint below returns an RspList from a different
        // service method.
        return ststPtService.queryReport(requestBO);
    }


    /**
     * 查询租户数据列表
     * @param requestBO req
     */
    @PostMapping("/query/report/list")
    public RspList queryReportList(@RequestBody TrainOpStstPtRequestBO requestBO){
        // The path says report list, but the call is queryTenantDataList on the same service.
        return ststPtService.queryTenantDataList(requestBO);
    }




}
