package com.zenronix.nbchat.standins.admin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.admin.api.SysTenantManagementApi;
import com.zenronix.nbchat.admin.api.bo.SysTenantManagementReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stands in for the admin service's tenant management. Only queryCustomConfig is called by the train code: the
 * JSON of {@code nbchat_sys_tenant.tenant_config} (012_mapper's schema) of targetTenantCode, as a JSONObject
 * (empty when the tenant has none), e.g. {"custom": {"&lt;customizeType&gt;": {"price": 100}}}. The others throw.
 */
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
public class SysTenantManagementApiStandIn implements SysTenantManagementApi {

    private final JdbcTemplate jdbcTemplate;

    public SysTenantManagementApiStandIn(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public Rsp queryCustomConfig(SysTenantManagementReqBO req) {
        List<String> configs = jdbcTemplate.query("select tenant_config from nbchat_sys_tenant where tenant_code = ?",
                (rs, i) -> rs.getString(1), req.getTargetTenantCode());
        if (configs.isEmpty()) {
            return BaseRspUtils.createErrorRsp("租户不存在：" + req.getTargetTenantCode());
        }
        String config = configs.get(0);
        return BaseRspUtils.createSuccessRsp(StringUtils.isBlank(config) ? new JSONObject() : JSON.parseObject(config));
    }

    @Override
    public Rsp createTenant(SysTenantManagementReqBO req) { throw new UnsupportedOperationException(); }

    @Override
    public RspList getTenantList(SysTenantManagementReqBO req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp updateTenant(SysTenantManagementReqBO req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp invalid(SysTenantManagementReqBO req) { throw new UnsupportedOperationException(); }
}
