/*
 * Exposes home-page digital-human template endpoints under /train/tdh in two groups. Client
 * endpoints under /index list templates, read one template and list available humans. Admin
 * endpoints under /admin/index list, add, update, delete, reorder and enable or disable templates.
 * Every method forwards its JSON body to the matching TdhIndexTemplateApi method and returns the
 * result unchanged. Only the admin methods carry @RequiresRole for sysAdmin.
 */
package com.zenronix.nbchat.train.core.web.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhIndexHumanQueryRspBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhIndexTemplateDeleteReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhIndexTemplateQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhIndexTemplateQueryRspBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhIndexTemplateSortReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhIndexTemplateStatusReqBO;
import com.zenronix.nbchat.train.api.tdh.TdhIndexTemplateApi;
import com.zenronix.nicc.common.bo.premission.RequiresRole;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 首页数字人模板管理控制器
 * 提供首页数字人模板相关的API接口
 */
@RestController
@RequestMapping("/train/tdh")
public class TdhIndexTemplateController {
    
    private static final Logger log = LoggerFactory.getLogger(TdhIndexTemplateController.class);
    
    /**
     * Constructor-injected so the field is final; this API is the only collaborator.
     */
    private final TdhIndexTemplateApi tdhIndexTemplateApi;

    public TdhIndexTemplateController(TdhIndexTemplateApi tdhIndexTemplateApi) {
        this.tdhIndexTemplateApi = tdhIndexTemplateApi;
    }

    /**
     * 获取首页数字人模板列表
     * @param request 查询请求参数
     * @return 数字人模板列表
     */
    @PostMapping("/index/templates")
    public RspList<TdhIndexTemplateQueryRspBO> list(@RequestBody TdhIndexTemplateQueryReqBO request) {
        // Has no role annotation, so this list is mapped without the sysAdmin check that adminList
        // carries, though both take the same request type.
        return tdhIndexTemplateApi.list(request);
    }

    /**
     * 获取首页数字人模板详情
     * @param reqBO 查询参数
     * @return 数字人模板详情
     */
    @PostMapping("/index/template/info")
    public Rsp info(@RequestBody TdhIndexTemplateQueryReqBO reqBO) {
        return tdhIndexTemplateApi.info(reqBO);
    }

    /**
     * 获取首页可用的数字人
     * @param request 查询请求参数
     * @return 可用数字人列表
     */
    @PostMapping("/index/humans")
    public RspList<TdhIndexHumanQueryRspBO> getIndexHumans(@RequestBody TdhIndexTemplateQueryReqBO request) {
        // Reuses TdhIndexTemplateQueryReqBO as its input but returns TdhIndexHumanQueryRspBO items
        // rather than templates.
        return tdhIndexTemplateApi.getIndexHumans(request);
    }
    
    // ==================== 管理端接口 ====================
    
    /**
     * 管理端：获取首页数字人模板列表
     * @param request 查询请求参数
     * @return 数字人模板列表
     */
    @PostMapping("/admin/index/templates")
    @RequiresRole(value = "sysAdmin")
    public RspList<TdhIndexTemplateQueryRspBO> adminList(@RequestBody TdhIndexTemplateQueryReqBO request) {
        // The admin endpoints set only value on @RequiresRole and leave logical unset.
        return tdhIndexTemplateApi.adminList(request);
    }
    
    /**
     * 管理端：添加首页数字人模板
     * @param reqBO 添加请求参数
     * @return 操作结果
     */
    @PostMapping("/admin/index/template/add")
    @RequiresRole(value = "sysAdmin")
    public Rsp addTemplate(@RequestBody TdhIndexTemplateQueryReqBO reqBO) {
        // Add and update both take TdhIndexTemplateQueryReqBO, the same type the list and info
        // endpoints use, rather than dedicated request types.
        return tdhIndexTemplateApi.addTemplate(reqBO);
    }
    
    /**
     * 管理端：更新首页数字人模板
     * @param reqBO 更新请求参数
     * @return 操作结果
     */
    @PostMapping("/admin/index/template/update")
    @RequiresRole(value = "sysAdmin")
    public Rsp updateTemplate(@RequestBody TdhIndexTemplateQueryReqBO reqBO) {
        return tdhIndexTemplateApi.updateTemplate(reqBO);
    }
    
    /**
     * 管理端：删除首页数字人模板
     * @param request 删除请求参数
     * @return 操作结果
     */
    @PostMapping("/admin/index/template/delete")
    @RequiresRole(value = "sysAdmin")
    public Rsp deleteTemplate(@RequestBody TdhIndexTemplateDeleteReqBO request) {
        // Delete, sort and status changes each have a dedicated request type, unlike add and
        // update.
        return tdhIndexTemplateApi.deleteTemplate(request);
    }
    
    /**
     * 管理端：批量更新模板排序
     * @param reqBO 排序请求参数
     * @return 操作结果
     */
    @PostMapping("/admin/index/template/sort")
    @RequiresRole(value = "sysAdmin")
    public Rsp sortTemplates(@RequestBody TdhIndexTemplateSortReqBO reqBO) {
        // Applies the whole reordering in a single call with one TdhIndexTemplateSortReqBO.
        return tdhIndexTemplateApi.sortTemplates(reqBO);
    }
    
    /**
     * 管理端：启用/禁用首页模板
     * @param request 状态更新请求参数
     * @return 操作结果
     */
    @PostMapping("/admin/index/template/status")
    @RequiresRole(value = "sysAdmin")
    public Rsp updateTemplateStatus(@RequestBody TdhIndexTemplateStatusReqBO request) {
        return tdhIndexTemplateApi.updateTemplateStatus(request);
    }
}
