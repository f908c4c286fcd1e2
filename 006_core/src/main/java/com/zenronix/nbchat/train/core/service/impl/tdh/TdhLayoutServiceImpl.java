/*
 * Saves, lists, reads and reorders video layout records, and lists their links to templates,
 * through two injected mappers whose results are wrapped in Rsp or RspList. save copies the
 * request onto a persistence object and lets setDefaultValues settle the VIP flag, owner, tenant,
 * source and state. It then inserts the record when no layout id is given and updates it
 * otherwise. list and listByRel call PageHelper.startPage right before the mapper query, so that
 * query is paged and the returned Page holds both the rows and the total count. sort rewrites
 * order indexes from each id's position in the request.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.train.api.bo.eums.StateEnum;
import com.zenronix.nbchat.train.api.bo.eums.TemplateSourceType;
import com.zenronix.nbchat.train.api.bo.eums.VipFlagType;
import com.zenronix.nbchat.train.api.bo.template.TdhSortBO;
import com.zenronix.nbchat.train.api.bo.template.TdhTemplateLayoutBO;
import com.zenronix.nbchat.train.api.bo.template.TdhTemplateLayoutRelBO;
import com.zenronix.nbchat.train.api.bo.template.TdhTemplateLayoutReq;
import com.zenronix.nbchat.train.api.tdh.TdhLayoutApi;
import com.zenronix.nbchat.train.mapper.TdhTemplateLayoutMapper;
import com.zenronix.nbchat.train.mapper.TdhTemplateLayoutRelMapper;
import com.zenronix.nbchat.train.mapper.po.TdhTemplateLayout;
import com.zenronix.nbchat.train.mapper.po.TdhTemplateLayoutRel;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 视频布局服务实现
 */
@Service
public class TdhLayoutServiceImpl implements TdhLayoutApi {
    private static final Logger log = LoggerFactory.getLogger(TdhLayoutServiceImpl.class);
    @Resource
    TdhTemplateLayoutMapper tdhTemplateLayoutMapper;
    @Resource
    TdhTemplateLayoutRelMapper tdhTemplateLayoutRelMapper;

    @Override
    public Rsp save(TdhTemplateLayoutBO request) {
        log.info("保存视频布局信息:{}", request);
        TdhTemplateLayout po = new TdhTemplateLayout();
        // Properties are copied by matching name first, so an explicit target tenant then replaces
        // the copied tenant code.
        BeanUtils.copyProperties(request, po);
        if (StringUtils.isNotEmpty(request.getTargetTenantCode())) {
            po.setTenantCode(request.getTargetTenantCode());
        }
        // Defaults run before the insert/update branch so both paths see the derived owner fields,
        // though the update path below may clear some of them again.
        setDefaultValues(po, request);
        if (StringUtils.isEmpty(request.getLayoutId())) {
            // A new layout gets a generated id and state "0", overriding whatever layoutState
            // setDefaultValues copied from the request.
            po.setLayoutId(IdWorker.nextAutoIdStr());
            po.setLayoutState("0");
            po.setCreateTime(new Date());
            po.setCreateBy(request.getUserId());
            tdhTemplateLayoutMapper.insertSelective(po);
        } else {
            // On update without a target tenant, tenant, user and source are set to null on the
            // object, discarding the ownership values that setDefaultValues derived.
            if (StringUtils.isBlank(request.getTargetTenantCode())) {
                po.setTenantCode(null);
                po.setUserId(null);
                po.setLayoutSource(null);
            }
            po.setUpdateTime(new Date());
            po.setUpdateBy(request.getUserId());
            tdhTemplateLayoutMapper.update(po);
        }
        // The response carries the layout id, either the generated one or the one supplied for the
        // update.
        return BaseRspUtils.createSuccessRsp(po.getLayoutId());
    }

    /**
     * Chooses ownership from the layout source and target tenant. The target falls back to the
     * request tenant when blank. Every branch copies layoutState from the request. Example: source
     * not custom, target blank and tenant "T1" gives userId "T1", tenantCode "T1" and source
     * SYSTEM. A target equal to the PUBLIC code instead gives userId set to that code and the
     * fixed tenant "00000000".
     */
    private void setDefaultValues(TdhTemplateLayout po, TdhTemplateLayoutBO reqBO) {
        // 设置默认的VIP标志
        po.setVipFlag(Optional.ofNullable(po.getVipFlag())
                .filter(StringUtils::isNotBlank)
                .orElse(VipFlagType.COMMON_USER.getCode()));
        // 处理租户和用户ID
        String targetTenant = Optional.ofNullable(reqBO.getTargetTenantCode())
                .filter(StringUtils::isNotBlank)
                .orElse(reqBO.getTenantCode());
        // The constant is compared first, so a null layoutSource falls into the else branch
        // instead of throwing.
        if (TemplateSourceType.CUSTOM.getCode().equals(reqBO.getLayoutSource())) {
            po.setUserId(reqBO.getUserId());
            po.setTenantCode(targetTenant);
            po.setLayoutState(reqBO.getLayoutState());
            po.setLayoutSource(TemplateSourceType.CUSTOM.getCode());
        } else {
            if (StateEnum.SOURCE.PUBLIC.getCode().equals(reqBO.getTargetTenantCode())) {
                po.setUserId(StateEnum.SOURCE.PUBLIC.getCode());
                po.setTenantCode("00000000");
                po.setLayoutSource(StateEnum.SOURCE.SYSTEM.getCode());
                po.setLayoutState(reqBO.getLayoutState());
            } else {
                po.setUserId(targetTenant);
                po.setTenantCode(targetTenant);
                po.setLayoutSource(StateEnum.SOURCE.SYSTEM.getCode());
                po.setLayoutState(reqBO.getLayoutState());
            }
        }
    }

    @Override
    public RspList list(TdhTemplateLayoutReq request) {
        List<TdhTemplateLayoutBO> res = new ArrayList<>();
        TdhTemplateLayout po = new TdhTemplateLayout();
        BeanUtils.copyProperties(request, po);
        // Only valid records are listed, whatever validity the request carried.
        po.setIsValid(EntityValidType.NORMAL.getCode());
        // 分页查询所有布局
        Page<TdhTemplateLayout> page = PageHelper.startPage(request.getPage(), request.getLimit());
        log.info("查询视频布局信息:{}", po);
        // The return value is ignored because PageHelper fills the Page started above with this
        // query's rows. No other query may run between startPage and this call.
        tdhTemplateLayoutMapper.selectAll(po);
        // 转换为BO对象
        List<TdhTemplateLayout> layouts = page.getResult();
        NiccCommonUtil.copyList(layouts, res, TdhTemplateLayoutBO.class);
        return BaseRspUtils.createSuccessRspList(res, page.getTotal());
    }

    @Override
    public Rsp info(TdhTemplateLayoutReq request) {
        // 查询指定布局
        log.info("查询视频布局详情:{}", request);
        // A missing layout still yields a success response, holding an empty BO.
        TdhTemplateLayout layout = tdhTemplateLayoutMapper.queryById(request.getLayoutId());
        TdhTemplateLayoutBO res = new TdhTemplateLayoutBO();
        if (layout != null) {
            BeanUtils.copyProperties(layout, res);
        }
        return BaseRspUtils.createSuccessRsp(res);
    }

    @Override
    public Rsp sort(TdhSortBO request) {
        // A null or empty id list is rejected before any write.
        if (CollectionUtils.isEmpty(request.getIds())) {
            return BaseRspUtils.createErrorRsp("排序ID列表不能为空");
        }
        List<TdhTemplateLayout> layouts = new ArrayList<>();
        for (int i = 0; i < request.getIds().size(); i++) {
            TdhTemplateLayout item = new TdhTemplateLayout();
            item.setLayoutId(request.getIds().get(i));
            // Order indexes are 1-based positions in the request. For ids [a, b, c], a gets 1, b
            // gets 2 and c gets 3.
            item.setOrderIndex(i + 1);
            layouts.add(item);
        }
        tdhTemplateLayoutMapper.updateOrderIndexBatch(layouts);
        return BaseRspUtils.createSuccessRsp(null);
    }

    @Override
    public RspList listByRel(TdhTemplateLayoutReq request) {
        log.info("查询视频布局关联信息:{}", request);
        List<TdhTemplateLayoutRelBO> res = new ArrayList<>();
        TdhTemplateLayoutRel po = new TdhTemplateLayoutRel();
        // Only tpId and layoutId filter the links. Any other request field is ignored apart from
        // paging.
        po.setTpId(request.getTpId());
        po.setLayoutId(request.getLayoutId());
        Page<TdhTemplateLayoutRel> page = PageHelper.startPage(request.getPage(), request.getLimit());
        tdhTemplateLayoutRelMapper.selectAll(po);
        NiccCommonUtil.copyList(page.getResult(), res, TdhTemplateLayoutRelBO.class);
        return BaseRspUtils.createSuccessRspList(res, page.getTotal());
    }
}
