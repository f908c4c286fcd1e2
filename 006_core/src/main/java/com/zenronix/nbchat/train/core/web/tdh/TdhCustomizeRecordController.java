/*
 * Exposes REST endpoints under /train/tdh_customize for digital-human customization orders and
 * quality-inspection draft templates. Each endpoint forwards its JSON body to one of three APIs
 * and returns that API's result unchanged. Admin endpoints, marked with @RequiresRole for
 * sysAdmin, go to TdhCustomizeRecordOperationsApi. Client order endpoints go to
 * TdhCustomizeRecordApi, and template endpoints go to TdhQualInspTempApi. The controller holds no
 * state beyond these injected APIs.
 */
package com.zenronix.nbchat.train.core.web.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeQcUpdateReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordModifyStatusReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordPriceChangeReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordShareReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhCustomizeRecordUpdateInfoReqBO;
import com.zenronix.nbchat.train.api.tdh.TdhCustomizeRecordApi;
import com.zenronix.nbchat.train.api.tdh.TdhCustomizeRecordOperationsApi;
import com.zenronix.nbchat.train.api.tdh.TdhQualInspTempApi;
import com.zenronix.nbchat.train.api.tdh.TdhQualInspTempDataBO;
import com.zenronix.nbchat.train.api.tdh.TdhQualInspTempQueryReqBO;
import com.zenronix.nicc.common.bo.premission.Logical;
import com.zenronix.nicc.common.bo.premission.RequiresRole;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 数字人定制记录表 前端控制器
 */
@RestController
@RequestMapping("/train/tdh_customize")
@AllArgsConstructor
public class TdhCustomizeRecordController {

    private static final Logger log = LoggerFactory.getLogger(TdhCustomizeRecordController.class);

    private final TdhQualInspTempApi tdhQualInspTempApi;
    private final TdhCustomizeRecordApi tdhCustomizeRecordApi;
    private final TdhCustomizeRecordOperationsApi tdhCustomizeRecordOperationsApi;

    /**
     * 管理端数字人定制记录分页列表
     */
    @PostMapping("/admin_list")
    @RequiresRole(value = { "sysAdmin" }, logical = Logical.OR)
    public RspList list(@RequestBody TdhCustomizeRecordQueryReqBO reqBO) {
        // The record list here and the template list below share the method name list but differ
        // in parameter type; Spring routes by path, so the overload has no effect on dispatch.
        return tdhCustomizeRecordOperationsApi.list(reqBO);
    }

    /**
     * 管理端数字人定制记录详情
     */
    @PostMapping("/info")
    @RequiresRole(value = { "sysAdmin" }, logical = Logical.OR)
    public Rsp info(@RequestBody TdhCustomizeRecordQueryReqBO reqBO) {
        return tdhCustomizeRecordOperationsApi.info(reqBO);
    }

    /**
     * 客户端质检稿模板分页列表
     */
    @PostMapping("/qualInspTemp/list")
    public RspList<TdhQualInspTempDataBO> list(@RequestBody TdhQualInspTempQueryReqBO param) {
        // Carries no @RequiresRole, unlike the admin list above, so it is mapped without that role
        // check.
        return tdhQualInspTempApi.list(param);
    }

    /**
     * 客户端质检稿模板详情
     */
    @PostMapping("/qualInspTemp/info")
    public Rsp<TdhQualInspTempDataBO> info(@RequestBody TdhQualInspTempQueryReqBO param) {
        return tdhQualInspTempApi.info(param);
    }

    /**
     * 客户端质检稿模板保存
     */
    @PostMapping("/qualInspTemp/save")
    public Rsp<?> save(@RequestBody TdhQualInspTempDataBO param) {
        return tdhQualInspTempApi.save(param);
    }

    /**
     * 客户端数字人定制记录列表
     */
    @PostMapping("/order_list")
    public RspList orderList(@RequestBody TdhCustomizeRecordQueryReqBO reqBO) {
        // Client counterpart of admin_list: it takes the same TdhCustomizeRecordQueryReqBO request
        // type but is handled by TdhCustomizeRecordApi instead of the operations API.
        return tdhCustomizeRecordApi.orderList(reqBO);
    }

    /**
     * 客户端数字人定制记录详情
     */
    @PostMapping("/order_info")
    public Rsp orderInfo(@RequestBody TdhCustomizeRecordQueryReqBO reqBO) {
        return tdhCustomizeRecordApi.orderInfo(reqBO);
    }

    /**
     * 管理端数字人定制记录价格变更
     */
    @PostMapping("/price_change")
    @RequiresRole(value = { "sysAdmin" }, logical = Logical.OR)
    public Rsp priceChange(@RequestBody TdhCustomizeRecordPriceChangeReqBO request) {
        return tdhCustomizeRecordOperationsApi.priceChange(request);
    }

    @PostMapping("/admin_update_qc")
    @RequiresRole(value = { "sysAdmin" }, logical = Logical.OR)
    public Rsp updateQc(@Validated @RequestBody TdhCustomizeQcUpdateReqBO request) {
        // @Validated makes Spring run bean validation on the request before this line; a body that
        // fails its constraints is rejected and never reaches updateQc.
        return tdhCustomizeRecordOperationsApi.updateQc(request);
    }

    /**
     * 编辑数字人定制订单
     */
    @PostMapping("/admin_update")
    @RequiresRole(value = {"sysAdmin" }, logical = Logical.OR)
    @Deprecated
    public Rsp modifyStatus(@RequestBody TdhCustomizeRecordModifyStatusReqBO request) {
        // Marked @Deprecated yet still mapped, so /admin_update stays reachable for sysAdmin
        // callers.
        return tdhCustomizeRecordOperationsApi.modifyStatus(request);
    }

    /**
     * 客户端编辑数字人定制订单
     */
    @PostMapping("/update")
    public Rsp updateInfo(@RequestBody TdhCustomizeRecordUpdateInfoReqBO request) {
        // Client-side edit, distinct from the admin edits above: it has no role annotation and
        // uses a different request type.
        return tdhCustomizeRecordApi.updateInfo(request);
    }

    /**
     * 更新质检稿首次查看时间
     */
    @PostMapping("/update/view_time")
    public Rsp updateFirstViewTime(@RequestBody TdhCustomizeRecordQueryReqBO request) {
        // Takes the query request type rather than a dedicated update type.
        return tdhCustomizeRecordApi.updateFirstViewTime(request);
    }

    /**
     * 客户端数字人定制订单绑定分享
     */
    @PostMapping("/share/update")
    public Rsp updateShare(@RequestBody TdhCustomizeRecordShareReqBO request){
        return tdhCustomizeRecordApi.updateShare(request);
    }

}
