/*
 * Exposes VIP rights records over Dubbo and Spring, with every read and write going through the
 * single rights mapper. saveRights looks up a row by owner, tenant and rights type, then either
 * inserts a new record or tops up and extends the existing one. deductRights checks for a row with
 * usable count first and only then asks the mapper to record one use. The tenant lookups,
 * deduction and free-count query store a tenant's rights with the tenant code in the user id
 * column.
 */
package com.zenronix.nbchat.user.core.service.impl;

import com.zenronix.nbchat.user.api.UserVipRightsApi;
import com.zenronix.nbchat.user.api.bo.vip.NbchatUserVipRightsBO;
import com.zenronix.nbchat.user.mapper.NbchatUserVipRightsMapper;
import com.zenronix.nbchat.user.mapper.po.NbchatUserVipRights;
import com.zenronix.nbchat.user.mapper.po.UserRightFree;
import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}",
        group = "${nicc-dc-config.dubbo-provider.group}",
        timeout = 5000)
public class UserVipRightsServiceImpl implements UserVipRightsApi {

    private static final Logger log = LoggerFactory.getLogger(UserVipRightsServiceImpl.class);

    /**
     * Only data access in this class; the class itself holds no state between calls.
     */
    @Resource
    NbchatUserVipRightsMapper nbchatUserVipRightsMapper;

    /**
     * Fields of the request with matching names become the filter for selectAll, and the rows are
     * copied into BOs.
     */
    public RspList query(NbchatUserVipRightsBO request) {
        log.info("查询用户权益:{}", request);
        NbchatUserVipRights cond = new NbchatUserVipRights();
        BeanUtils.copyProperties(request, cond);
        List<NbchatUserVipRights> rights = nbchatUserVipRightsMapper.selectAll(cond);
        List<NbchatUserVipRightsBO> res = new ArrayList<>();
        NiccCommonUtil.copyList(rights, res, NbchatUserVipRightsBO.class);
        return BaseRspUtils.createSuccessRspList(res);
    }

    @Override
    public Rsp saveRights(NbchatUserVipRightsBO request) {
        NbchatUserVipRights cond = new NbchatUserVipRights();
        // The owner is targetTenantCode when it is non-empty, otherwise the caller's userId; the
        // insert branch below applies the same rule.
        cond.setUserId(StringUtils.isNotEmpty(request.getTargetTenantCode()) ? request.getTargetTenantCode() : request.getUserId());
        cond.setTenantCode(request.getTenantCode());
        cond.setRightsType(request.getRightsType());
        // An existing row for this owner, tenant and type decides between update and insert.
        NbchatUserVipRights vipRights = nbchatUserVipRightsMapper.queryRightsByType(cond);

        NbchatUserVipRights po = new NbchatUserVipRights();
        BeanUtils.copyProperties(request, po);
        if (ObjectUtils.isEmpty(vipRights)) {
            if (StringUtils.isNotEmpty(request.getTargetTenantCode())) {
                po.setUserId(request.getTargetTenantCode());
            }
            // Defaults apply only when both bounds are null: start becomes now and end comes from
            // DateTimeUtil.DateAddYear(1); if only one is given, it is kept as is.
            if (ObjectUtils.allNull(po.getStartTime(), po.getEndTime())) {
                po.setStartTime(new Date());
                po.setEndTime(DateTimeUtil.DateAddYear(1));
            }
            // With no explicit total, the new row starts fully usable, e.g. addCount 10 gives
            // rightsCount 10 and usableCount 10.
            if (request.getRightsCount() == null) {
                po.setRightsCount(request.getAddCount());
                po.setUsableCount(request.getAddCount());
            }
            nbchatUserVipRightsMapper.insertSelective(po);
        } else {
            // Adds to the stored counts, e.g. stored 5 total and 3 usable plus addCount 10 gives
            // 15 and 13; without addCount, counts copied from the request are used.
            if (ObjectUtils.isNotEmpty(request.getAddCount())) {
                po.setRightsCount(vipRights.getRightsCount() + request.getAddCount());
                po.setUsableCount(vipRights.getUsableCount() + request.getAddCount());
            }
            // Id and owner come from the stored row, so the update targets it whatever the request
            // says; every top-up also resets status to "0" and re-extends the end time.
            po.setId(vipRights.getId());
            po.setUserId(vipRights.getUserId());
            po.setRightsStatus("0");
            po.setEndTime(DateTimeUtil.DateAddYear(1));
            nbchatUserVipRightsMapper.update(po);
        }
        return BaseRspUtils.createSuccessRsp("更新用户VIP权益成功");
    }

    @Override
    public Rsp queryTenantRights(NbchatUserVipRightsBO request) {
        NbchatUserVipRights po = new NbchatUserVipRights();
        po.setTenantCode(request.getTargetTenantCode());
        // Tenant rights are looked up with the tenant code as user id as well, matching how
        // saveRights stores rows for a target tenant.
        po.setUserId(request.getTargetTenantCode());
        po.setCustomizeType(request.getCustomizeType());
        NbchatUserVipRights right = nbchatUserVipRightsMapper.queryRights(po);
        NbchatUserVipRightsBO rsp = new NbchatUserVipRightsBO();
        // No row still returns success, with zero total and zero used.
        if (ObjectUtils.isEmpty(right)) {
            rsp.setRightsCount(0);
            rsp.setUsedCount(0);
            return BaseRspUtils.createSuccessRsp(rsp);
        }
        BeanUtils.copyProperties(right, rsp);
        // Usable is recomputed as total minus used instead of taking the stored usableCount, e.g.
        // 20 - 7 = 13.
        rsp.setUsableCount(right.getRightsCount() - right.getUsedCount());
        return BaseRspUtils.createSuccessRsp(rsp);
    }

    @Override
    public Rsp deductRights(NbchatUserVipRightsBO request) {
        log.info("更新用户VIP权益:{}", request);

        NbchatUserVipRights po = new NbchatUserVipRights();
        po.setUserId(request.getUserId());
        po.setTenantCode(request.getTenantCode());
        po.setRightsType(request.getRightsType());
        // For any tenant other than "00000000", the rights row is found by tenant code in place of
        // the user id.
        if (!"00000000".equals(request.getTenantCode())) {
            po.setUserId(request.getTenantCode());
        }
        NbchatUserVipRights right = nbchatUserVipRightsMapper.queryRights(po);

        // A missing row or a usable count of zero or less returns an error and nothing is written.
        if (ObjectUtils.isEmpty(right) || right.getUsableCount() <= 0) {
            log.warn("未找到用户有效权益：{}", request);

            return BaseRspUtils.createErrorRsp("用户无权益");
        }

        // The row id pins the update; how the used count changes is decided by updateRightsUsed.
        po.setId(right.getId());
        nbchatUserVipRightsMapper.updateRightsUsed(po);
        return BaseRspUtils.createSuccessRsp("更新用户VIP权益成功");
    }

    public RspList queryRights(NbchatUserVipRightsBO request) {
        log.info("查询权益:{}", request);

        NbchatUserVipRights po = new NbchatUserVipRights();
        po.setTenantCode(request.getTargetTenantCode());
        po.setUserId(request.getTargetTenantCode());
        List<NbchatUserVipRights> rights = nbchatUserVipRightsMapper.queryAllRights(po);
        // Unlike query, an empty result here is reported as an error.
        if (CollectionUtils.isEmpty(rights)) {
            return BaseRspUtils.createErrorRspList("未找到权益");
        }
        List<NbchatUserVipRightsBO> res = new ArrayList<>();
        NiccCommonUtil.copyList(rights, res, NbchatUserVipRightsBO.class);
        return BaseRspUtils.createSuccessRspList(res);
    }

    @Override
    public Rsp getRightsFree(BaseInfo request) {
        // Same tenant rule as deductRights; it changes the caller's request object in place.
        if (!"00000000".equals(request.getTenantCode())) {
            request.set_userId(request.getTenantCode());
        }
        List<UserRightFree> rights = nbchatUserVipRightsMapper.countFreeRights(request.getTenantCode(), request.get_userId());
        // Builds type to free count; a repeated type keeps the last value and no rows yields an
        // empty map.
        Map<String, Integer> map = rights.stream().collect(HashMap::new, (m, v) -> m.put(v.getType(), v.getFree()), HashMap::putAll);
        return BaseRspUtils.createSuccessRsp(map);
    }
}
