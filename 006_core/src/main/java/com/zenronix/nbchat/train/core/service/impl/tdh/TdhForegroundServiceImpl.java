/*
 * Serves the digital-human foreground records through TdhForegroundMapper: paged lists for
 * ordinary users and for administrators, batch save of a user's own items, and an admin save that
 * can target another tenant or the shared public pool. It also reorders records and returns a
 * single record. Each write method clears every entry of the nbchat-train:tdh_foreground cache
 * once it completes normally, so cached reads see the change. The list methods build a
 * TdhForeground condition from the request, let PageHelper page the next mapper query, and copy
 * the rows into TdhForegroundQueryRspBO. Ownership is held in tenantCode, userId and objectSource;
 * public records sit under a fixed tenant code with the SYSTEM source.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.train.api.bo.eums.StateEnum;
import com.zenronix.nbchat.train.api.bo.tdh.TdhForegroundAdminReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhForegroundQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhForegroundQueryRspBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhForegroundSortReqBO;
import com.zenronix.nbchat.train.api.tdh.TdhForegroundApi;
import com.zenronix.nbchat.train.mapper.TdhForegroundMapper;
import com.zenronix.nbchat.train.mapper.po.TdhForeground;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.IntStream;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 数字人前景管理实现类
 */
@Service
public class TdhForegroundServiceImpl implements TdhForegroundApi {

    private static final Logger log = LoggerFactory.getLogger(TdhForegroundServiceImpl.class);

    @Resource
    TdhForegroundMapper tdhForegroundMapper;

    /**
     * 前景分页列表
     * @param reqBO
     * @return RspList
     */
    @Override
    public RspList<TdhForegroundQueryRspBO> getForegroundList(TdhForegroundQueryReqBO reqBO) {
        log.info("查询前景列表 - 租户: {}, 用户: {}", reqBO.getTenantCode(), reqBO.getUserId());
        // 查询条件
        TdhForeground cond = new TdhForeground();
        // Any matching request fields become part of the condition; the validity and state set
        // next override whatever was copied.
        BeanUtils.copyProperties(reqBO, cond);
        // Ordinary users only see valid rows in the available state, whatever the request carried.
        cond.setIsValid(EntityValidType.NORMAL.getCode());
        cond.setTpState(StateEnum.STATE.AVAILABLE.getCode());
        // 分页查询
        Page<TdhForeground> info = PageHelper.startPage(reqBO.getPage(), reqBO.getLimit());
        tdhForegroundMapper.selectAll(cond);
        List<TdhForeground> result = info.getResult();
        // 转换响应对象并复制属性
        List<TdhForegroundQueryRspBO> rspList = new ArrayList<>();
        NiccCommonUtil.copyList(result, rspList, TdhForegroundQueryRspBO.class);
        return BaseRspUtils.createSuccessRspList(rspList, info.getTotal());
    }

    /**
     * 前景批量保存
     * @param reqBO
     * @return RspList
     */
    @CacheEvict(cacheNames = "nbchat-train:tdh_foreground", allEntries = true)
    @Override
    public RspList save(TdhForegroundQueryReqBO reqBO) {
        log.info("保存前景 - 租户: {}, 数量: {}", reqBO.getTenantCode(), reqBO.getUrlList() != null ? reqBO.getUrlList().size() : 0);
        List<TdhForegroundQueryRspBO> rspList = new ArrayList<>();
        TdhForeground cond = new TdhForeground();
        // One condition object is reused for every item. Each pass overwrites the per-item fields,
        // while fields copied once from the request, such as tenantCode and userId, are shared by
        // all items.
        BeanUtils.copyProperties(reqBO, cond);
        // 批量保存
        reqBO.getUrlList().forEach(urlBO -> {
            // 填充保存信息
            cond.setObjectId(urlBO.getObjectId());
            cond.setName(urlBO.getName());
            cond.setCategory(urlBO.getCategory());
            cond.setObjectUrl(urlBO.getObjectUrl());
            cond.setObjectType(urlBO.getObjectType());
            cond.setCreateTime(new Date());
            cond.setObjectSource(StateEnum.SOURCE.SELF.getCode());
            cond.setTpState(StateEnum.STATE.AVAILABLE.getCode());
            // Validity comes from the request, not the item, so all items of one call share it.
            cond.setIsValid(reqBO.getIsValid());
            cond.setTag(urlBO.getTag());
            cond.setSloop(urlBO.getSloop());
            cond.setObjectConfig(urlBO.getObjectConfig());
            cond.setThumbnail(urlBO.getThumbnail());
            cond.setPreviewUrl(urlBO.getPreviewUrl());
            cond.setDuration(urlBO.getDuration());
            cond.setOrderIndex(urlBO.getOrderIndex());
            // 修改
            if (StringUtils.isNotEmpty(urlBO.getObjectId())) {
                TdhForeground tdhForegroundPo = tdhForegroundMapper.queryById(urlBO.getObjectId());
                // 判断是否为系统配置，系统配置情况下无法进行修改；仅允许修改本租户本用户的配置
                if (Objects.nonNull(tdhForegroundPo) && StateEnum.SOURCE.SELF.getCode().equals(tdhForegroundPo.getObjectSource())
                        && Objects.equals(tdhForegroundPo.getTenantCode(), reqBO.getTenantCode())
                        && Objects.equals(tdhForegroundPo.getUserId(), reqBO.getUserId())) {
                    // The stored row is already SELF, as checked above, so the source is cleared
                    // before the update.
                    cond.setObjectSource(null);
                    log.info("数字人面板-更新前景：{}", cond);
                    tdhForegroundMapper.update(cond);
                }
            } else { // 新增
                // A new row gets a generated id, which is also what the caller receives back.
                cond.setObjectId(IdWorker.nextAutoIdStr());
                tdhForegroundMapper.insertSelective(cond);
                log.info("数字人面板-保存前景：{}", cond);
            }
            // Each response item is a separate copy of cond at this point, so later passes do not
            // change it.
            TdhForegroundQueryRspBO rsp = new TdhForegroundQueryRspBO();
            BeanUtils.copyProperties(cond, rsp);
            rspList.add(rsp);
        });
        // The total equals the number of items sent, including edits that were not written.
        return BaseRspUtils.createSuccessRspList(rspList, rspList.size());
    }

    /**
     * 管理员前景配置保存
     * @param reqBO
     * @return RspList<TdhForegroundQueryRspBO>
     */
    @CacheEvict(cacheNames = "nbchat-train:tdh_foreground", allEntries = true)
    @Override
    public RspList saveAdmin(TdhForegroundAdminReqBO reqBO) {
        log.info("管理员保存前景 - 租户: {}, 目标租户: {}", reqBO.getTenantCode(), reqBO.getTargetTenant());
        List<TdhForegroundQueryRspBO> rspList = new ArrayList<>();
        TdhForeground cond = new TdhForeground();
        BeanUtils.copyProperties(reqBO, cond);
        // 配置默认值
        setDefaultValues(cond, reqBO);
        // 修改
        if (StringUtils.isNotEmpty(reqBO.getObjectId())) {
            // With no target tenant, the ownership fields are cleared rather than sent with the
            // fallback values that setDefaultValues chose.
            if (StringUtils.isBlank(reqBO.getTargetTenant())) {
                cond.setTenantCode(null);
                cond.setUserId(null);
                cond.setObjectSource(null);
            }
            log.info("运营配置-片头片尾配置更新：{}", cond);
            tdhForegroundMapper.updateAdmin(cond);
        } else { // 新增
            cond.setObjectId(IdWorker.nextAutoIdStr());
            cond.setCreateTime(new Date());
            // An insert without an object type falls back to .png.
            cond.setObjectType(StringUtils.isNotBlank(reqBO.getObjectType()) ? reqBO.getObjectType() : ".png");
            tdhForegroundMapper.insertSelective(cond);
            log.info("运营配置-片头片尾配置保存：{}", cond);
        }
        TdhForegroundQueryRspBO rsp = new TdhForegroundQueryRspBO();
        BeanUtils.copyProperties(cond, rsp);
        rspList.add(rsp);
        return BaseRspUtils.createSuccessRspList(rspList, rspList.size());
    }

    /**
     * 设置默认值
     * @param cond
     * @param reqBO
     */
    private void setDefaultValues(TdhForeground cond, TdhForegroundAdminReqBO reqBO) {
        // A null or blank target falls back to the caller's tenant; for example, target "" with
        // tenant T1 gives T1.
        String targetTenant = Optional.ofNullable(reqBO.getTargetTenant())
                .filter(StringUtils::isNotBlank)
                .orElse(reqBO.getTenantCode());
        // This tests the raw target, not the fallback. A PUBLIC target or a SYSTEM source makes
        // the record public, stored under the fixed tenant code with the PUBLIC user and the
        // SYSTEM source.
        if (StateEnum.SOURCE.PUBLIC.getCode().equals(reqBO.getTargetTenant()) 
                || StateEnum.SOURCE.SYSTEM.getCode().equals(reqBO.getObjectSource())) {
            cond.setUserId(StateEnum.SOURCE.PUBLIC.getCode());
            cond.setTenantCode("00000000");
            cond.setObjectSource(StateEnum.SOURCE.SYSTEM.getCode());
            // Unless the request gives a state, admin records start unavailable in both branches.
            cond.setTpState(StringUtils.isNotBlank(reqBO.getTpState()) ? reqBO.getTpState() : StateEnum.STATE.UNAVAILABLE.getCode());
        } else {
            // Tenant-owned records use the tenant code as the user id as well.
            cond.setUserId(targetTenant);
            cond.setTenantCode(targetTenant);
            cond.setObjectSource(StateEnum.SOURCE.SELF.getCode());
            cond.setTpState(StringUtils.isNotBlank(reqBO.getTpState()) ? reqBO.getTpState() : StateEnum.STATE.UNAVAILABLE.getCode());
        }
    }

    /**
     * 管理员前景分页列表(列表BO重复利用)
     * @param reqBO
     * @return RspList
     */
    @Override
    public RspList<TdhForegroundQueryRspBO> getForegroundAdminList(TdhForegroundQueryReqBO reqBO) {
        log.info("管理员查询前景列表 - 租户: {}, 目标租户: {}", reqBO.getTenantCode(), reqBO.getTargetTenant());
        // 查询条件
        TdhForeground cond = new TdhForeground();
        BeanUtils.copyProperties(reqBO, cond);
        // The copied user id is dropped. It is then set to the tenant or PUBLIC code, matching how
        // setDefaultValues stores records.
        cond.setUserId(null);
        String targetTenant = Optional.ofNullable(reqBO.getTargetTenant())
                .filter(StringUtils::isNotBlank)
                .orElse(reqBO.getTenantCode());
        if (StateEnum.SOURCE.PUBLIC.getCode().equals(reqBO.getTargetTenant())) {
            cond.setUserId(StateEnum.SOURCE.PUBLIC.getCode());
            cond.setTenantCode("00000000");
            cond.setObjectSource(StateEnum.SOURCE.SYSTEM.getCode());
        } else {
            cond.setUserId(targetTenant);
            cond.setTenantCode(targetTenant);
            cond.setObjectSource(StateEnum.SOURCE.SELF.getCode());
        }
        // Unlike getForegroundList, this method does not force the available state, so admins are
        // not limited to available records.
        cond.setIsValid(EntityValidType.NORMAL.getCode());
        // 分页查询
        Page<TdhForeground> info = PageHelper.startPage(reqBO.getPage(), reqBO.getLimit());
        tdhForegroundMapper.selectAdminAll(cond);
        List<TdhForeground> result = info.getResult();
        // 转换响应对象并复制属性
        List<TdhForegroundQueryRspBO> rspList = new ArrayList<>();
        NiccCommonUtil.copyList(result, rspList, TdhForegroundQueryRspBO.class);
        return BaseRspUtils.createSuccessRspList(rspList, info.getTotal());
    }

    /**
     * 排序
     * @param reqBO
     * @return Rsp
     */
    @Transactional(rollbackFor=Exception.class)
    @CacheEvict(cacheNames = "nbchat-train:tdh_foreground", allEntries = true)
    @Override
    public Rsp sort(TdhForegroundSortReqBO reqBO) {
        // The method runs in one transaction that rolls back on any exception, so a failed batch
        // leaves the old order in place.
        log.info("前景排序 - 数量: {}", reqBO.getObjectIds() != null ? reqBO.getObjectIds().size() : 0);
        // 按列表顺序更新排序
        List<TdhForeground> foregroundList = new ArrayList<>();
        // A record's position in the list becomes its orderIndex: ids [a, b, c] get 0, 1 and 2.
        IntStream.range(0, reqBO.getObjectIds().size())
                .forEach(i -> {
                    TdhForeground foreground = new TdhForeground();
                    foreground.setObjectId(reqBO.getObjectIds().get(i));
                    foreground.setOrderIndex(i);
                    foregroundList.add(foreground);
                });
        // Each entry carries only an id and an index.
        tdhForegroundMapper.updateBatchSelective(foregroundList);
        return BaseRspUtils.createSuccessRsp("操作成功");
    }

    /**
     * 查询前景详情
     * @param reqBO
     * @return Rsp
     */
    @Override
    public Rsp getForeground(TdhForegroundQueryReqBO reqBO) {
        log.info("查询前景详情 - ID: {}", reqBO.getObjectId());
        // The lookup uses the id alone.
        TdhForeground res  = tdhForegroundMapper.queryById(reqBO.getObjectId());
        // A missing row becomes an error response rather than an exception.
        if (res != null) {
            TdhForegroundQueryRspBO rsp = new TdhForegroundQueryRspBO();
            BeanUtils.copyProperties(res, rsp);
            return BaseRspUtils.createSuccessRsp(rsp);
        } else {
            log.info("未找到该配置或已失效：{}", reqBO.getObjectId());
            return BaseRspUtils.createErrorRsp("未找到该配置项或已失效");
        }
    }
}
