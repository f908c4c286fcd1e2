/*
 * Serves digital-human templates: paged lists for users, admins, hot and starred views, a single
 * lookup, and saving a template together with its layout relations. Each list method copies the
 * request into a select condition and forces validity filters. It then starts a PageHelper page
 * just before one mapper query, so the Page object collects the rows and the total. Saving derives
 * ownership fields through setDefaultValues and picks update or insert by whether a template id is
 * given. It then replaces the layout relations inside the same transaction, and star status per
 * template comes from the remote user-star service.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.admin.api.SysUserStarApi;
import com.zenronix.nbchat.admin.api.bo.eum.StarType;
import com.zenronix.nbchat.admin.api.star.UserStarRequest;
import com.zenronix.nbchat.train.api.bo.eums.StateEnum;
import com.zenronix.nbchat.train.api.bo.eums.TemplateSourceType;
import com.zenronix.nbchat.train.api.bo.eums.VipFlagType;
import com.zenronix.nbchat.train.api.bo.tdh.TdhHotTemplateQueryRspBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhTemplateQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhTemplateQueryRspBO;
import com.zenronix.nbchat.train.api.bo.template.TdhTemplateLayoutRelBO;
import com.zenronix.nbchat.train.api.tdh.TdhTemplateApi;
import com.zenronix.nbchat.train.mapper.TdhTemplateLayoutRelMapper;
import com.zenronix.nbchat.train.mapper.TdhTemplateMapper;
import com.zenronix.nbchat.train.mapper.po.TdhTemplate;
import com.zenronix.nbchat.train.mapper.po.TdhTemplateLayoutRel;
import com.zenronix.nbchat.train.mapper.po.TdhTemplateSelectCondition;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TdhTemplateServiceImpl implements TdhTemplateApi {

    private final static Logger log = LoggerFactory.getLogger(TdhTemplateServiceImpl.class);
    @Resource
    TdhTemplateMapper tdhTemplateMapper;

    @Resource
    TdhTemplateLayoutRelMapper tdhTemplateLayoutRelMapper;
    // 判断是否收藏模板
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 100000)
    private SysUserStarApi sysUserStarApi;

    /**
     * Lists valid, available templates and marks which of them the requesting user has starred;
     * any other filters reach cond by matching property names copied from the request.
     */
    @Override
    public RspList<TdhTemplateQueryRspBO> getTemplateList(TdhTemplateQueryReqBO reqBO) {
        log.info("查询模板列表 - 租户: {}, 用户: {}", reqBO.getTenantCode(), reqBO.getUserId());

        TdhTemplateSelectCondition cond = new TdhTemplateSelectCondition();
        // 拷贝属性
        BeanUtils.copyProperties(reqBO, cond);
        //只查询正常且可用状态的模板
        cond.setIsValid(EntityValidType.NORMAL.getCode());
        cond.setTpState(StateEnum.STATE.AVAILABLE.getCode());
        // 分页查询模板列表
        Page<TdhTemplate> info = PageHelper.startPage(reqBO.getPage(), reqBO.getLimit());
        // PageHelper.startPage above binds to the next query on the current thread, so no other
        // query may run between the two; the mapper's return value is ignored because the Page
        // holds the rows and the total count.
        tdhTemplateMapper.queryTmplLayoutRels(cond);
        List<TdhTemplate> result = info.getResult();
        List<TdhTemplateQueryRspBO> rspList = new ArrayList<>();
        NiccCommonUtil.copyList(result, rspList, TdhTemplateQueryRspBO.class);

        // Each row costs one remote isStar call, so a page of 20 templates makes 20 calls; a
        // failed call marks that row as not favorited rather than failing the whole list.
        rspList.forEach(t -> t.setIsStar(isStar(reqBO, t.getTpId())));
        return BaseRspUtils.createSuccessRspList(rspList, info.getTotal());
    }


    /**
     * The admin view filters by target tenant, drops the copied user id and keeps only source "0"
     * templates; unlike the user list it does not force the available state and does no star
     * lookup.
     */
    @Override
    public RspList<TdhTemplateQueryRspBO> getTemplateAdminList(TdhTemplateQueryReqBO reqBO) {

        log.info("管理员查询模板列表 - 目标租户: {}", reqBO.getTargetTenant());
        TdhTemplateSelectCondition cond = new TdhTemplateSelectCondition();
        // 拷贝属性
        BeanUtils.copyProperties(reqBO, cond);
        cond.setTenantCode(reqBO.getTargetTenant());
        cond.setUserId(null);
        // A non-blank target tenant is also used as the user id filter, so target "T1" queries
        // tenantCode T1 and userId T1; a blank target leaves userId null, and tenantCode keeps the
        // blank value as given.
        if (StringUtils.isNotBlank(reqBO.getTargetTenant())) {
            cond.setUserId(reqBO.getTargetTenant());
        }
        //只查询正常的模板
        cond.setIsValid(EntityValidType.NORMAL.getCode());
        cond.setTpSource("0");
        // 分页查询模板列表
        Page<TdhTemplate> page = PageHelper.startPage(reqBO.getPage(), reqBO.getLimit());
        tdhTemplateMapper.selectByCondition(cond);
        List<TdhTemplate> result = page.getResult();
        List<TdhTemplateQueryRspBO> rspList = new ArrayList<>();
        NiccCommonUtil.copyList(result, rspList, TdhTemplateQueryRspBO.class);
        return BaseRspUtils.createSuccessRspList(rspList, page.getTotal());
    }


    /**
     * Runs in one transaction rolled back on any exception, so a failed relation insert also
     * undoes the template insert or update; the response echoes the record as written, including a
     * newly generated id.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Rsp<TdhTemplateQueryRspBO> save(TdhTemplateQueryReqBO reqBO) {
        log.info("保存模板 - ID: {}, 名称: {}", reqBO.getTpId(), reqBO.getTpName());

        TdhTemplate rec = new TdhTemplate();
        BeanUtils.copyProperties(reqBO, rec);
        setDefaultValues(rec, reqBO);

        // A non-empty tpId selects update; when no target tenant is given, tenant, user and source
        // are nulled, so the record no longer carries the ownership values setDefaultValues
        // computed.
        if (StringUtils.isNotEmpty(reqBO.getTpId())) {
            if (StringUtils.isBlank(reqBO.getTargetTenant())){
                rec.setTenantCode(null);
                rec.setUserId(null);
                rec.setTpSource(null);
            }
            rec.setUpdateTime(new Date());
            tdhTemplateMapper.update(rec);
        } else {
            setDefaultValues(rec, reqBO);
            // The new id is generated here, before relations are saved, because
            // saveTemplateLayoutRel needs it.
            rec.setTpId(IdWorker.nextAutoIdStr());
            rec.setCreateTime(new Date());
            tdhTemplateMapper.insertSelective(rec);
        }

        // Relations are replaced only when the request carries a non-empty list; a null or empty
        // list leaves existing relations untouched.
        if (CollectionUtils.isNotEmpty(reqBO.getRels())) {
            saveTemplateLayoutRel(rec.getTpId(), reqBO.getRels());
        }

        TdhTemplateQueryRspBO rsp = new TdhTemplateQueryRspBO();
        BeanUtils.copyProperties(rec, rsp);
        return BaseRspUtils.createSuccessRsp(rsp);
    }

    /**
     * Replaces all layout relations of tpId by deleting existing rows first, then inserting each
     * given relation with a fresh id, the given tpId and the current time, so the stored set
     * matches the passed list. It opens no transaction of its own; when called from save it runs
     * inside save's transaction.
     */
    public void saveTemplateLayoutRel(String tpId, List<TdhTemplateLayoutRelBO> rels) {
        // 删除已经存在的数据
        int i = tdhTemplateLayoutRelMapper.deleteByTpId(tpId);
        log.info("删除模板布局关系记录数: {} , 模版id:{}", i, tpId);
        for (TdhTemplateLayoutRelBO rel : rels) {
            TdhTemplateLayoutRel po = new TdhTemplateLayoutRel();
            BeanUtils.copyProperties(rel, po);
            po.setId(IdWorker.nextAutoIdStr());
            po.setTpId(tpId);
            po.setCreateTime(new Date());
            tdhTemplateLayoutRelMapper.insertSelective(po);
        }
    }

    /**
     * vipFlag falls back to the common-user code when null or blank, and the effective tenant is
     * targetTenant when not blank, else tenantCode. Custom-source templates keep the caller's user
     * id; the other two branches mark the template system-sourced.
     */
    private void setDefaultValues(TdhTemplate rec, TdhTemplateQueryReqBO reqBO) {
        rec.setVipFlag(Optional.ofNullable(rec.getVipFlag()).filter(StringUtils::isNotBlank).orElse(VipFlagType.COMMON_USER.getCode()));
        String targetTenant = Optional.ofNullable(reqBO.getTargetTenant()).filter(StringUtils::isNotBlank).orElse(reqBO.getTenantCode());
        if (TemplateSourceType.CUSTOM.getCode().equals(reqBO.getTpSource())) {
            rec.setUserId(reqBO.getUserId());
            rec.setTenantCode(targetTenant);
            rec.setTpState(reqBO.getTpState());
            rec.setTpSource(TemplateSourceType.CUSTOM.getCode());
        } else if (StateEnum.SOURCE.PUBLIC.getCode().equals(reqBO.getTargetTenant())) {
            rec.setUserId(StateEnum.SOURCE.PUBLIC.getCode());
            rec.setTenantCode("00000000");
            rec.setTpSource(StateEnum.SOURCE.SYSTEM.getCode());
            rec.setTpState(reqBO.getTpState());
        } else {
            // Example: with targetTenant blank, tenantCode "T1" and a non-custom source, the
            // record gets userId "T1", tenantCode "T1" and source system.
            rec.setUserId(targetTenant);
            rec.setTenantCode(targetTenant);
            rec.setTpSource(StateEnum.SOURCE.SYSTEM.getCode());
            rec.setTpState(reqBO.getTpState());
        }
    }

    /**
     * Looks up one template by id with no filter applied in this method; a missing row returns an
     * error response rather than empty data.
     */
    @Override
    public Rsp getTemplate(TdhTemplateQueryReqBO request) {
        log.info("查询模板详情 - ID: {}", request.getTpId());
        TdhTemplate res = tdhTemplateMapper.queryById(request.getTpId());
        if (res != null) {
            TdhTemplateQueryRspBO rsp = new TdhTemplateQueryRspBO();
            BeanUtils.copyProperties(res, rsp);
            return BaseRspUtils.createSuccessRsp(rsp);
        }
        log.info("未找到该模板或已失效：{}", request.getTpId());
        return BaseRspUtils.createErrorRsp("未找到该模板或已失效");
    }


    /**
     * 热门模板
     *
     * @param request
     * @return
     */
    @Override
    public RspList getHotTemplateList(TdhTemplateQueryReqBO request) {
        log.info("查询热门模板列表 - 租户: {}", request.getTenantCode());

        TdhTemplateSelectCondition cond = new TdhTemplateSelectCondition();
        // 拷贝属性
        BeanUtils.copyProperties(request, cond);
        //只查询正常且可用状态的模板
        cond.setIsValid(EntityValidType.NORMAL.getCode());
        cond.setTpState(StateEnum.STATE.AVAILABLE.getCode());
        // 只要热门模板
        cond.setIsHot(EntityValidType.NORMAL.getCode());
        // 全部来自平台
        cond.setTenantCode(StateEnum.SOURCE.PUBLIC.getCode());
        // 系统
        cond.setTpSource(StateEnum.SOURCE.SYSTEM.getCode());

        // Hot templates are limited to public-tenant, system-sourced, available rows, with the
        // NORMAL validity code reused as the hot flag value; rows map to the hot-template response
        // type and carry no star status.
        Page<TdhTemplate> info = PageHelper.startPage(request.getPage(), request.getLimit());
        tdhTemplateMapper.selectByCondition(cond);
        List<TdhTemplate> result = info.getResult();
        List<TdhHotTemplateQueryRspBO> rspList = new ArrayList<>();
        NiccCommonUtil.copyList(result, rspList, TdhHotTemplateQueryRspBO.class);
        return BaseRspUtils.createSuccessRspList(rspList, info.getTotal());
    }

    /**
     * 收藏的模板
     *
     * @param request
     * @return
     */
    @Override
    public RspList getStarTemplateList(TdhTemplateQueryReqBO request) {
        log.info("查询收藏模板列表 - 用户: {}", request.getUserId());
        TdhTemplateSelectCondition cond = new TdhTemplateSelectCondition();
        // 拷贝属性
        BeanUtils.copyProperties(request, cond);
        //只查询正常且可用状态的模板
        cond.setIsValid(EntityValidType.NORMAL.getCode());
        cond.setTpState(StateEnum.STATE.AVAILABLE.getCode());

        // 分页查询模板列表
        Page<TdhTemplate> info = PageHelper.startPage(request.getPage(), request.getLimit());
        tdhTemplateMapper.selectStarTemplateByCondition(cond);
        List<TdhTemplate> result = info.getResult();
        List<TdhTemplateQueryRspBO> rspList = new ArrayList<>();
        NiccCommonUtil.copyList(result, rspList, TdhTemplateQueryRspBO.class);
        // Rows from the star query are all marked favorited here without calling the star service.
        rspList.forEach(r -> r.setIsStar(StarType.FAVORITED.getCode()));

        return BaseRspUtils.createSuccessRspList(rspList, info.getTotal());
    }

    /**
     * Asks the remote star service whether the user in reqBO starred busiId under business type
     * "tdh_template". Any successful response counts as favorited; an exception, a null response
     * or a failure response yields unfavorited, so list queries do not fail on this call.
     */
    public String isStar(TdhTemplateQueryReqBO reqBO, String busiId) {
        UserStarRequest request = new UserStarRequest();
        request.setBusiId(busiId);
        request.setUserId(reqBO.getUserId());
        request.setTenantCode(reqBO.getTenantCode());
        request.setBusiType("tdh_template");
        Rsp rsp = null;
        try {
            rsp = sysUserStarApi.getStar(request);
        } catch (Exception e) {
            log.warn("数字人面板-获取用户模板-查询收藏状态异常：{}", e.getMessage());
        }
        return rsp != null && rsp.isSuccess() ? StarType.FAVORITED.getCode() : StarType.UNFAVORITED.getCode();
    }
}
