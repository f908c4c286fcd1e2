/*
 * Maps POST endpoints under /train/ppt onto two injected APIs; the endpoints cover PPT creation
 * history, layouts, themes, image conversion, sorting and theme matching. Nearly every handler
 * passes the JSON body unchanged to PPTApi and returns its Rsp or RspList. /theme/ai_match alone
 * goes to PPTThemeApi. Only /day/count wraps a raw result in a success response itself, and only
 * /layout/info alters the request before delegating. The controller keeps no state between calls.
 */
package com.zenronix.nbchat.train.core.web;

import com.zenronix.nbchat.train.api.bo.ppt.ImageConversionReqBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTCounterQueryReqBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTCreationRecordBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTLayoutBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTSortReqBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTThemeBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTThemeMatchReqBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTThemeReqBO;
import com.zenronix.nbchat.train.api.ppt.PPTApi;
import com.zenronix.nbchat.train.api.ppt.PPTThemeApi;
import com.zenronix.nicc.common.bo.premission.Logical;
import com.zenronix.nicc.common.bo.premission.RequiresRole;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/train/ppt")
public class PPTController {
    private final static Logger log = LoggerFactory.getLogger(PPTController.class);

    /**
     * Serves every endpoint here except AI theme matching.
     */
    private final PPTApi pptApi;

    /**
     * Used only by aiMatchTheme.
     */
    private final PPTThemeApi pptThemeApi;

    public PPTController(PPTApi pptApi, PPTThemeApi pptThemeApi) {
        this.pptApi = pptApi;
        this.pptThemeApi = pptThemeApi;
    }

    /**
     * 获取PPT生成统计
     *
     * @param reqBO 请求参数
     *              统计天数，自定义,正整数
     * @return
     */
    @PostMapping("/day/count")
    public Rsp pptDayCount(@Validated @RequestBody PPTCounterQueryReqBO reqBO) {
        // @Validated has Spring apply the bean validation constraints declared on the request
        // object before this runs. getPptCounterDay returns bare data, so it is wrapped here in a
        // success Rsp. Every other handler returns the API's response object as it is.
        return BaseRspUtils.createSuccessRsp(pptApi.getPptCounterDay(reqBO));
    }

    /**
     * 保存PPT创作历史
     *
     * @param reqBO 请求参数
     * @return
     */
    @PostMapping("/save")
    public Rsp save(@RequestBody PPTCreationRecordBO reqBO) {
        return pptApi.save(reqBO);
    }

    /**
     * 删除PPT创作历史
     *
     * @param reqBO 请求参数
     * @return
     */
    @PostMapping("/theme/delete")
    public Rsp delete(@RequestBody PPTCreationRecordBO reqBO) {
        // The body is bound as a creation record and passed to PPTApi.delete, the same request
        // type that save uses.
        return pptApi.delete(reqBO);
    }

    /**
     * 复制PPT主题
     * @param reqBO
     * @return
     */
    @PostMapping("/theme/copy")
    public Rsp copyTheme(@RequestBody PPTCreationRecordBO reqBO) {
        // Copying a theme also takes a creation record body rather than a theme object.
        return pptApi.copyTheme(reqBO);
    }

    /**
     * 历史查询
     *
     * @param reqBO 请求参数
     * @return
     */
    @PostMapping("query")
    public Rsp query(@RequestBody PPTCreationRecordBO reqBO) {
        // The mapping has no leading slash. Spring still combines it with the class mapping into
        // /train/ppt/query.
        return pptApi.query(reqBO);
    }

    /**
     * 排版列表
     *
     * @param reqBO
     * @return
     */
    @PostMapping("layout/query")
    public Rsp layoutQuery(@RequestBody PPTLayoutBO reqBO) {
        // The body's tenant and user fields reach the API as sent. Compare layout/info, which
        // clears them first.
        return pptApi.layoutQuery(reqBO);
    }

    /**
     * 排版列表(返回详情)
     *
     * @param reqBO
     * @return
     */
    @PostMapping("layout/info")
    public Rsp layoutQueryInfo(@RequestBody PPTLayoutBO reqBO) {
        // Tenant code and user ID are cleared before the same layoutQuery call, so the API sees
        // both as null whatever the caller sent. For example, a body with tenantCode "t1" and
        // userId "u1" arrives with neither.
        reqBO.setTenantCode(null);
        reqBO.setUserId(null);
        return pptApi.layoutQuery(reqBO);
    }

    /**
     * 当前登录用户主题列表
     *
     * @param reqBO 请求参数
     * @return
     */
    @PostMapping("theme/query")
    public RspList themeQuery(@RequestBody PPTThemeBO reqBO) {
        // Returns RspList rather than Rsp, as do the star list, admin list, image conversion and
        // creation history handlers.
        return pptApi.themeQuery(reqBO);
    }

    /**
     * 主题收藏列表
     *
     * @param reqBO
     * @return
     */
    @PostMapping("theme/star/list")
    public RspList themeStarList(@RequestBody PPTThemeBO reqBO) {
        return pptApi.themeStarList(reqBO);
    }

    /**
     * 主题详情
     *
     * @param reqBO
     * @return
     */
    @PostMapping("theme/info")
    public Rsp themeInfo(@RequestBody PPTThemeBO reqBO) {
        return pptApi.themeInfo(reqBO);
    }
    /**
     * 查询后台主题列表
     *
     * @param reqBO
     * @return
     */
    @RequiresRole(value = {"sysAdmin", "tenantAdmin"}, logical = Logical.OR)
    @PostMapping("/theme/admin_list")
    public RspList themeAdminList(@RequestBody PPTThemeBO reqBO) {
        // The @RequiresRole annotation with Logical.OR declares that a caller needs either
        // sysAdmin or tenantAdmin. No other handler in this controller carries a role annotation.
        return pptApi.themeAdminList(reqBO);
    }

    /**
     * 保存主题
     */
    @PostMapping("theme/save")
    public Rsp themeSave(@RequestBody PPTThemeReqBO reqBO) {
        return pptApi.themeSave(reqBO);
    }

    /**
     * 图片转换
     *
     * @param reqBO 请求参数
     * @return 图片地址
     */
    @PostMapping("image/conversion")
    public RspList imageConversion(@RequestBody ImageConversionReqBO reqBO) {
        return pptApi.imageConversion(reqBO);
    }

    /**
     * 查询创作历史
     *
     * @param reqBO 请求参数
     * @return
     */
    @PostMapping("/query/create/history")
    public RspList queryCreateHistory(@RequestBody PPTCreationRecordBO reqBO) {
        return pptApi.queryCreateHistory(reqBO);
    }

    /**
     * 复制历史
     *
     * @param reqBO 请求参数
     * @return
     */
    @PostMapping("/copy/history")
    public Rsp copyHistory(@RequestBody PPTCreationRecordBO reqBO) {
        return pptApi.copyHistory(reqBO);
    }

    /**
     * 发布为模版
     *
     * @param reqBO 请求参数
     * @return
     */
    @PostMapping("/release/template")
    public Rsp releaseTemplate(@RequestBody PPTThemeReqBO reqBO) {
        return pptApi.releaseTemplate(reqBO);
    }

    /**
     * 排序
     *
     * @param reqBO 请求参数
     * @return
     */
    @PostMapping("/sort/update")
    public Rsp sort(@RequestBody PPTSortReqBO reqBO) {
        return pptApi.sort(reqBO);
    }

    /**
     * 主题匹配
     *
     * @param reqBO 请求参数
     * @return
     */
    @PostMapping("/theme/match")
    public Rsp matchTheme(@RequestBody PPTThemeMatchReqBO reqBO) {
        // Takes the same request type as the ai_match endpoint below but is served by PPTApi.
        return pptApi.matchTheme(reqBO);
    }

    /**
     * ai主题匹配
     *
     * @param reqBO 请求参数
     * @return
     */
    @PostMapping("/theme/ai_match")
    public Rsp aiMatchTheme(@RequestBody PPTThemeMatchReqBO reqBO) {
        // The only call in this controller that goes to pptThemeApi.
        return pptThemeApi.aiMatchTheme(reqBO);
    }

    /**
     * PPT内容查询
     * @param reqBO 请求参数
     * @return
     */
    @PostMapping("/query/content")
    public Rsp queryContent(@RequestBody PPTCreationRecordBO reqBO) {
        // The /query/content path is served by PPTApi.queryByPptId, which receives the whole
        // creation record.
        return pptApi.queryByPptId(reqBO);
    }
}
