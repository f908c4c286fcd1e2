package com.zenronix.nbchat.standins.admin;

import com.zenronix.nbchat.admin.api.SysDictConfigService;
import com.zenronix.nbchat.admin.api.bo.SysDictConfigQueryReqBO;
import com.zenronix.nbchat.admin.api.bo.SysDictConfigRspBO;
import com.zenronix.nbchat.admin.api.bo.SysDictInsertReqBO;
import com.zenronix.nbchat.admin.api.bo.sentence.SysDictConfigQueryBo;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stands in for the admin service's dictionary: the valid items of one dictCode in table
 * {@code sys_dict_config} (created by 007_mapper's schema), by order index. Only getSysDictValues is called by
 * the train code; the others throw.
 */
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
public class SysDictConfigServiceStandIn implements SysDictConfigService {

    private final JdbcTemplate jdbcTemplate;

    public SysDictConfigServiceStandIn(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public RspList getSysDictValues(SysDictConfigQueryReqBO req) {
        List<SysDictConfigRspBO> rows = jdbcTemplate.query("select dict_id, dict_code, dict_value, dict_name, dict_desc, order_index "
                        + "from sys_dict_config where dict_code = ? and is_valid = '1' order by order_index, dict_id",
                new BeanPropertyRowMapper<>(SysDictConfigRspBO.class), req.getDictCode());
        return BaseRspUtils.createSuccessRspList(rows);
    }

    @Override
    public RspList getSysDictValuesByGroup(SysDictConfigQueryBo req) { throw new UnsupportedOperationException(); }

    @Override
    public RspList insertDictCode(SysDictInsertReqBO req) { throw new UnsupportedOperationException(); }

    @Override
    public RspList updateDictCode(SysDictConfigRspBO req) { throw new UnsupportedOperationException(); }
}
