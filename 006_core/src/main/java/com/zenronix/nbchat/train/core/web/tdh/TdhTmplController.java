/*
 * Serves template and layout endpoints under /train/tdh/template, forwarding template queries and
 * saves to TdhTemplateApi and layout operations to TdhLayoutApi. Three layout listing endpoints
 * share tdhLayoutApi.list and differ only in how they rewrite the request first: the user endpoint
 * passes it as sent, while the two admin endpoints clear userId and handle targetTenantCode in
 * opposite ways. The admin listing endpoints are marked to accept either sysAdmin or tenantAdmin,
 * and the other endpoints carry no role annotation.
 */
package com.zenronix.nbchat.train.core.web.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhTemplateQueryReqBO;
import com.zenronix.nbchat.train.api.bo.template.TdhSortBO;
import com.zenronix.nbchat.train.api.bo.template.TdhTemplateLayoutBO;
import com.zenronix.nbchat.train.api.bo.template.TdhTemplateLayoutReq;
import com.zenronix.nbchat.train.api.tdh.TdhLayoutApi;
import com.zenronix.nbchat.train.api.tdh.TdhTemplateApi;
import com.zenronix.nicc.common.bo.premission.Logical;
import com.zenronix.nicc.common.bo.premission.RequiresRole;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Title 模板
 *
 */

@RestController
@RequestMapping("/train/tdh/template")
public class TdhTmplController {
    private static final Logger log = LoggerFactory.getLogger(TdhTmplController.class);

    private final TdhTemplateApi tdhTemplateApi;
    private final TdhLayoutApi tdhLayoutApi;

    public TdhTmplController(TdhTemplateApi tdhTemplateApi, TdhLayoutApi tdhLayoutApi) {
        this.tdhTemplateApi = tdhTemplateApi;
        this.tdhLayoutApi = tdhLayoutApi;
    }


    @PostMapping("list")
    public RspList getTemplateList(@RequestBody TdhTemplateQueryReqBO request) {
        return tdhTemplateApi.getTemplateList(request);
    }

    @PostMapping("star/list")
    public RspList getStarTemplateList(@RequestBody TdhTemplateQueryReqBO request) {
        return tdhTemplateApi.getStarTemplateList(request);
    }

    /**
     * Logical.OR means holding either sysAdmin or tenantAdmin is enough.
     */
    @RequiresRole(value = {"sysAdmin","tenantAdmin"},logical = Logical.OR)
    @PostMapping("admin_list")
    public RspList getTemplateAdminList(@RequestBody TdhTemplateQueryReqBO request) {
        return tdhTemplateApi.getTemplateAdminList(request);
    }

    @PostMapping("hot")
    public RspList getHotTemplateList(@RequestBody TdhTemplateQueryReqBO request) {
        return tdhTemplateApi.getHotTemplateList(request);
    }

    @PostMapping("query")
    public Rsp getTemplate(@RequestBody TdhTemplateQueryReqBO request) {
        return tdhTemplateApi.getTemplate(request);
    }


    @PostMapping("save")
    public Rsp saveTemplate(@RequestBody TdhTemplateQueryReqBO request){
        return tdhTemplateApi.save(request);
    }


    @PostMapping("layout/save")
    public Rsp saveLayout(@RequestBody TdhTemplateLayoutBO request){
       return tdhLayoutApi.save(request);
    }


    @RequiresRole(value = {"sysAdmin","tenantAdmin"},logical = Logical.OR)
    @PostMapping("layout/admin/list")
    public RspList adminQueryLayout(@RequestBody TdhTemplateLayoutReq request){
        // When a target tenant is given, tenantCode is cleared and targetTenantCode stays in
        // place, so tenantCode A with target B reaches list as tenantCode null and target B.
        // StringUtils.isNotEmpty treats null and an empty string as absent, and in that case
        // tenantCode stays as sent; a whitespace-only target counts as present.
        if (StringUtils.isNotEmpty(request.getTargetTenantCode())) {
            request.setTenantCode(null);
        }
        // Cleared in every case, so no userId the body carried ever reaches list from this
        // endpoint.
        request.setUserId(null);
        return tdhLayoutApi.list(request);
    }

    @RequiresRole(value = {"sysAdmin","tenantAdmin"},logical = Logical.OR)
    @PostMapping("layout/admin/rel/list")
    public RspList queryRelLayout(@RequestBody TdhTemplateLayoutReq request){
        // Here the target is moved into tenantCode instead, so tenantCode A with target B reaches
        // list as tenantCode B and target null. For the same input, the two admin endpoints
        // therefore call list with opposite field layouts.
        if (StringUtils.isNotEmpty(request.getTargetTenantCode())) {
            request.setTenantCode(request.getTargetTenantCode());
            request.setTargetTenantCode(null);
        }
        request.setUserId(null);
        return tdhLayoutApi.list(request);
    }

    @PostMapping("layout/list")
    public RspList userQueryLayout(@RequestBody TdhTemplateLayoutReq request) {
        // Unlike the admin variants, the request reaches list unmodified, including its userId and
        // tenant fields.
        return  tdhLayoutApi.list(request);
    }

    @PostMapping("layout/info")
    public Rsp layoutInfo(@RequestBody TdhTemplateLayoutReq request){
        return tdhLayoutApi.info(request);
    }

    @PostMapping("layout/rels")
    public RspList layoutRels(@RequestBody TdhTemplateLayoutReq request){
        return tdhLayoutApi.listByRel(request);
    }

    @PostMapping("layout/sort")
    public Rsp sort(@RequestBody TdhSortBO request){
        return tdhLayoutApi.sort(request);
    }

}
