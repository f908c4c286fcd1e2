/*
 * Pages the user ids of one tenant from the joined user tables, skipping deleted users and
 * narrowing by the optional user id, keyword and department filters. It counts the matches first,
 * then reads one page ordered by the tenant row's create_time descending, then user id. Page and
 * limit below 1 count as 1, so page 3 with limit 20 reads rows 41 to 60. Each row carries only
 * user_id, mapped to userId.
 */
package com.zenronix.nbchat.standins.admin;

import com.zenronix.nbchat.admin.api.NbchatSysTenantApi;
import com.zenronix.nbchat.admin.api.bo.SysTenantBO;
import com.zenronix.nbchat.admin.api.bo.SysTenantOptUserReqBO;
import com.zenronix.nbchat.admin.api.bo.SysTenantQueryReqBO;
import com.zenronix.nbchat.admin.api.bo.SysTenantQueryRspBO;
import com.zenronix.nbchat.admin.api.bo.SysTenantUserBalanceReqBO;
import com.zenronix.nbchat.admin.api.bo.SysTenantUserBillReqBO;
import com.zenronix.nbchat.admin.api.bo.SysTenantUserInfoBO;
import com.zenronix.nbchat.admin.api.bo.SysTenantUserQueryRspBO;
import com.zenronix.nbchat.admin.api.bo.SysTenantUserRechargeReqBO;
import com.zenronix.nbchat.admin.api.bo.dept.SysDeptUserQueryReqBO;
import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Stands in for the admin service's tenant API, over the user service's tables (012_mapper's schema:
 * nbchat_sys_user_tenant, nbchat_user, nbchat_sys_user_dept). Only getTenantUsers is called by the train
 * code: the users of targetTenantCode (else tenantCode), filtered by targetUid, keyWords (name, real name,
 * phone, user name) and deptId, newest member first, one page of page/limit. The others throw.
 */
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
public class NbchatSysTenantApiStandIn implements NbchatSysTenantApi {

    private final NamedParameterJdbcTemplate namedJdbcTemplate;

    public NbchatSysTenantApiStandIn(NamedParameterJdbcTemplate namedJdbcTemplate) {
        this.namedJdbcTemplate = namedJdbcTemplate;
    }

    @Override
    public RspList<SysTenantUserQueryRspBO> getTenantUsers(SysDeptUserQueryReqBO req) {
        String tenantCode = StringUtils.defaultIfBlank(req.getTargetTenantCode(), req.getTenantCode());
        if (StringUtils.isBlank(tenantCode)) {
            return BaseRspUtils.createErrorRspList("指定租户不能为空");
        }
        MapSqlParameterSource params = new MapSqlParameterSource("tenantCode", tenantCode);
        StringBuilder where = new StringBuilder(" from nbchat_sys_user_tenant ut join nbchat_user u on u.user_id = ut.user_id and u.is_deleted = 0"
                + " where ut.tenant_code = :tenantCode");
        if (StringUtils.isNotBlank(req.getTargetUid())) {
            where.append(" and ut.user_id = :targetUid");
            params.addValue("targetUid", req.getTargetUid());
        }
        if (StringUtils.isNotBlank(req.getKeyWords())) {
            where.append(" and (ut.user_reality_name like :keyWords or u.name like :keyWords or u.real_name like :keyWords"
                    + " or u.phone like :keyWords or u.user_name like :keyWords)");
            params.addValue("keyWords", "%" + req.getKeyWords().trim() + "%");
        }
        if (StringUtils.isNotBlank(req.getDeptId())) {
            where.append(" and exists (select 1 from nbchat_sys_user_dept d where d.tenant_code = ut.tenant_code and d.user_id = ut.user_id and d.dept_id = :deptId)");
            params.addValue("deptId", req.getDeptId());
        }
        Long count = namedJdbcTemplate.queryForObject("select count(*)" + where, params, Long.class);
        int limit = Math.max(req.getLimit(), 1);
        params.addValue("limit", limit).addValue("offset", (long) (Math.max(req.getPage(), 1) - 1) * limit);
        List<SysTenantUserQueryRspBO> rows = namedJdbcTemplate.query("select ut.user_id" + where
                + " order by ut.create_time desc, ut.user_id limit :limit offset :offset", params, new BeanPropertyRowMapper<>(SysTenantUserQueryRspBO.class));
        return BaseRspUtils.createSuccessRspList(rows, count == null ? 0 : count);
    }

    @Override
    public Rsp<SysTenantBO> getTenant(BaseInfo base) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp addUsers(SysTenantOptUserReqBO req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp userRecharge(SysTenantUserRechargeReqBO req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp userBalance(SysTenantUserBalanceReqBO req) { throw new UnsupportedOperationException(); }

    @Override
    public RspList userBillList(SysTenantUserBillReqBO req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp removeUsers(SysTenantOptUserReqBO req) { throw new UnsupportedOperationException(); }

    @Override
    public RspList<SysTenantQueryRspBO> getTenants(SysTenantQueryReqBO req) { throw new UnsupportedOperationException(); }

    @Override
    public RspList<SysTenantQueryRspBO> getUserTenants(SysTenantQueryReqBO req) { throw new UnsupportedOperationException(); }

    @Override
    public RspList<SysTenantQueryRspBO> selectTenantList(SysTenantQueryReqBO req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp getUserInfo(SysTenantOptUserReqBO req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp updateUser(SysTenantUserInfoBO req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp disableUser(SysTenantUserInfoBO req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp checkTenantUserLimitReached(SysDeptUserQueryReqBO req) { throw new UnsupportedOperationException(); }
}
