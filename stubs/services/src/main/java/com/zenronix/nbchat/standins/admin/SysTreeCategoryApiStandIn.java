package com.zenronix.nbchat.standins.admin;

import com.zenronix.nbchat.admin.api.SysTreeCategoryApi;
import com.zenronix.nbchat.admin.api.bo.category.SysTreeCategoryReqBO;
import com.zenronix.nbchat.admin.api.bo.category.SysTreeCategoryRsqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stands in for the admin service's tree categories (e.g. busiType material_pack: the ids that
 * tdh_material_package.category1/category2 hold), kept in table {@code sys_tree_category}. Only getCategoryList
 * is called by the train code: the flat list of one busiType by order index, one page of page/limit. The others
 * throw.
 */
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
public class SysTreeCategoryApiStandIn implements SysTreeCategoryApi {

    private final JdbcTemplate jdbcTemplate;

    public SysTreeCategoryApiStandIn(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public RspList getCategoryList(SysTreeCategoryReqBO req) {
        String busiType = StringUtils.defaultString(req.getBusiType());
        Long count = jdbcTemplate.queryForObject("select count(*) from sys_tree_category where (? = '' or busi_type = ?)",
                Long.class, busiType, busiType);
        int limit = Math.max(req.getLimit(), 1);
        long offset = (long) (Math.max(req.getPage(), 1) - 1) * limit;
        List<SysTreeCategoryRsqBO> rows = jdbcTemplate.query("select cate_id, cate_name from sys_tree_category where (? = '' or busi_type = ?) "
                        + "order by order_index, cate_id limit ? offset ?",
                new BeanPropertyRowMapper<>(SysTreeCategoryRsqBO.class), busiType, busiType, limit, offset);
        return BaseRspUtils.createSuccessRspList(rows, count == null ? 0 : count);
    }

    @Override
    public RspList getCategoryTree(SysTreeCategoryReqBO req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp addTreeCategory(SysTreeCategoryReqBO req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp updateTreeCategory(SysTreeCategoryReqBO req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp deleteTreeCategory(String category) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp<SysTreeCategoryRsqBO> info(String id) { throw new UnsupportedOperationException(); }
}
