package com.zenronix.nbchat.standins.admin;

import com.alibaba.fastjson.JSON;
import com.zenronix.nbchat.admin.api.SysRobotConfigApi;
import com.zenronix.nbchat.admin.api.bo.robot.SysRobotConfigAdminSetReqBO;
import com.zenronix.nbchat.admin.api.bo.robot.SysRobotConfigQueryReqBO;
import com.zenronix.nbchat.admin.api.bo.robot.SysRobotConfigQueryRspBO;
import com.zenronix.nbchat.admin.api.bo.robot.SysRobotConfigUserSetReqBO;
import com.zenronix.nbchat.admin.api.bo.robot.SysRobotKvConfigBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stands in for the admin service's robot (LLM) choice per tenant and user, kept in table
 * {@code sys_robot_config} keyed by (config_type, config_id). The robot in force for a user is the row whose
 * config_id is the user id, else the one whose config_id is the tenant code, else {@code stand-ins.robot.default}.
 */
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
public class SysRobotConfigApiStandIn implements SysRobotConfigApi {

    private final JdbcTemplate jdbcTemplate;

    private final String defaultRobot;

    public SysRobotConfigApiStandIn(JdbcTemplate jdbcTemplate, @Value("${stand-ins.robot.default}") String defaultRobot) {
        this.jdbcTemplate = jdbcTemplate;
        this.defaultRobot = defaultRobot;
    }

    /**
     * The train code calls this as getRobotValue(tenantCode, userId).
     */
    @Override
    public String getRobotValue(String tenantCode, String userId) {
        Map<String, Object> row = findConfig(tenantCode, userId);
        return row == null ? defaultRobot : (String) row.get("config_value");
    }

    @Override
    public Rsp getRobotConfigList(SysRobotConfigQueryReqBO req) {
        String tenantCode = StringUtils.defaultIfBlank(req.getTargetTenantCode(), req.getTenantCode());
        String userId = StringUtils.defaultIfBlank(req.getTargetUserId(), req.getUserId());
        Map<String, Object> row = findConfig(tenantCode, userId);
        SysRobotConfigQueryRspBO rsp = new SysRobotConfigQueryRspBO();
        rsp.setConfigList(new LinkedHashSet<>());
        if (row == null) {
            rsp.setConfigValue(defaultRobot);
            rsp.getConfigList().add(kv(defaultRobot));
        } else {
            rsp.setConfigValue((String) row.get("config_value"));
            rsp.setConfigName((String) row.get("config_type"));
            String list = (String) row.get("config_list");
            if (StringUtils.isNotBlank(list)) {
                JSON.parseArray(list, String.class).forEach(v -> rsp.getConfigList().add(kv(v)));
            }
        }
        return BaseRspUtils.createSuccessRsp(rsp);
    }

    @Override
    public Rsp setRobotConfigByAdmin(SysRobotConfigAdminSetReqBO req) {
        save(req.getConfigType(), req.getConfigId(), req.getConfigValue(), req.getConfigList());
        return BaseRspUtils.createSuccessRsp(req.getConfigId());
    }

    @Override
    public Rsp setRobotConfig(SysRobotConfigUserSetReqBO req) {
        save(req.getConfigType(), req.getConfigId(), req.getConfigValue(), req.getConfigList());
        return BaseRspUtils.createSuccessRsp(req.getConfigId());
    }

    private Map<String, Object> findConfig(String tenantCode, String userId) {
        for (String id : new String[]{userId, tenantCode}) {
            if (StringUtils.isBlank(id)) {
                continue;
            }
            List<Map<String, Object>> rows = jdbcTemplate.queryForList(
                    "select config_type, config_value, config_list from sys_robot_config where config_id = ? and config_value is not null order by update_time desc limit 1", id);
            if (!rows.isEmpty()) {
                return rows.get(0);
            }
        }
        return null;
    }

    private void save(String configType, String configId, String configValue, List<String> configList) {
        String list = configList == null ? null : JSON.toJSONString(configList);
        jdbcTemplate.update("insert into sys_robot_config (config_type, config_id, config_value, config_list, update_time) values (?, ?, ?, ?, ?) "
                        + "on duplicate key update config_value = values(config_value), config_list = values(config_list), update_time = values(update_time)",
                configType, configId, configValue, list, new Date());
    }

    private static SysRobotKvConfigBO kv(String value) {
        SysRobotKvConfigBO kv = new SysRobotKvConfigBO();
        kv.setRobotName(value);
        kv.setRobotValue(value);
        return kv;
    }
}
