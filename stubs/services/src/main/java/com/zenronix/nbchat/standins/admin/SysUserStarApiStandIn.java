package com.zenronix.nbchat.standins.admin;

import com.zenronix.nbchat.admin.api.SysUserStarApi;
import com.zenronix.nbchat.admin.api.bo.SysUserStarBo;
import com.zenronix.nbchat.admin.api.star.UserStarListRequest;
import com.zenronix.nbchat.admin.api.star.UserStarRequest;
import com.zenronix.nbchat.admin.api.star.UserStarSaveRequest;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Stands in for the admin service's user favourites ("stars"), read from table {@code sys_user_star}, the same
 * table the train SQL joins (created by 007_mapper's schema). getStar answers success only when the user has
 * starred the item. Only getStar and getStarList are called by the train code; the others throw.
 */
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
public class SysUserStarApiStandIn implements SysUserStarApi {

    private final JdbcTemplate jdbcTemplate;

    private final NamedParameterJdbcTemplate namedJdbcTemplate;

    public SysUserStarApiStandIn(JdbcTemplate jdbcTemplate, NamedParameterJdbcTemplate namedJdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
        this.namedJdbcTemplate = namedJdbcTemplate;
    }

    @Override
    public Rsp<String> getStar(UserStarRequest req) {
        List<String> ids = StringUtils.isBlank(req.getTenantCode())
                ? jdbcTemplate.queryForList("select busi_id from sys_user_star where user_id = ? and busi_type = ? and busi_id = ? limit 1",
                        String.class, req.getUserId(), req.getBusiType(), req.getBusiId())
                : jdbcTemplate.queryForList("select busi_id from sys_user_star where user_id = ? and busi_type = ? and busi_id = ? and tenant_code = ? limit 1",
                        String.class, req.getUserId(), req.getBusiType(), req.getBusiId(), req.getTenantCode());
        return ids.isEmpty() ? BaseRspUtils.createErrorRsp("未收藏") : BaseRspUtils.createSuccessRsp(ids.get(0));
    }

    @Override
    public RspList<SysUserStarBo> getStarList(UserStarListRequest req) {
        if (req.getBusiIds() == null || req.getBusiIds().isEmpty()) {
            return BaseRspUtils.createSuccessRspList(Collections.emptyList());
        }
        MapSqlParameterSource params = new MapSqlParameterSource()
                .addValue("userId", req.getUserId())
                .addValue("busiType", req.getBusiType())
                .addValue("busiIds", req.getBusiIds())
                .addValue("tenantCode", req.getTenantCode());
        String sql = "select busi_id, max(create_time) create_time from sys_user_star where user_id = :userId and busi_type = :busiType and busi_id in (:busiIds)"
                + (StringUtils.isBlank(req.getTenantCode()) ? "" : " and tenant_code = :tenantCode")
                + " group by busi_id";
        List<SysUserStarBo> rows = namedJdbcTemplate.query(sql, params, new BeanPropertyRowMapper<>(SysUserStarBo.class));
        return BaseRspUtils.createSuccessRspList(rows);
    }

    @Override
    public Rsp<String> saveStar(UserStarSaveRequest req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp<String> deleteStar(UserStarRequest req) { throw new UnsupportedOperationException(); }

    @Override
    public RspList<SysUserStarBo> getStarListByUser(UserStarRequest req) { throw new UnsupportedOperationException(); }
}
