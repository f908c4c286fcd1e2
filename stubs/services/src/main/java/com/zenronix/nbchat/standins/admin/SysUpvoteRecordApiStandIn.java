package com.zenronix.nbchat.standins.admin;

import com.zenronix.nbchat.admin.api.SysUpvoteRecordApi;
import com.zenronix.nbchat.admin.api.bo.SysUpvoteRecordBO;
import com.zenronix.nbchat.admin.api.bo.SysUpvoteRecordQueryReqBO;
import com.zenronix.nbchat.admin.api.bo.SysUpvoteRecordUpdateBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stands in for the admin service's upvote/rating records, kept in table {@code sys_upvote_record}.
 * Only getUpvoteRecordByBusiId is called by the train code (newest record first); the others throw.
 */
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 3000)
public class SysUpvoteRecordApiStandIn implements SysUpvoteRecordApi {

    private static final String COLUMNS = "id, user_id, share_user_id, tenant_code, busi_code, busi_id, like_status, likes_count, "
            + "dislikes_count, unlike_reason, unlike_input, create_time, rating, product_module, upvote_state, handle_time, content";

    private final JdbcTemplate jdbcTemplate;

    public SysUpvoteRecordApiStandIn(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public RspList<SysUpvoteRecordBO> getUpvoteRecordByBusiId(SysUpvoteRecordBO req) {
        BeanPropertyRowMapper<SysUpvoteRecordBO> mapper = new BeanPropertyRowMapper<>(SysUpvoteRecordBO.class);
        List<SysUpvoteRecordBO> rows = StringUtils.isBlank(req.getProductModule())
                ? jdbcTemplate.query("select " + COLUMNS + " from sys_upvote_record where busi_id = ? order by create_time desc, id desc",
                        mapper, req.getBusiId())
                : jdbcTemplate.query("select " + COLUMNS + " from sys_upvote_record where busi_id = ? and product_module = ? order by create_time desc, id desc",
                        mapper, req.getBusiId(), req.getProductModule());
        return BaseRspUtils.createSuccessRspList(rows);
    }

    @Override
    public Rsp addNewUpvoteRecord(SysUpvoteRecordBO req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp getById(SysUpvoteRecordBO req) { throw new UnsupportedOperationException(); }

    @Override
    public RspList getUpvoteRecordList(SysUpvoteRecordBO req) { throw new UnsupportedOperationException(); }

    @Override
    public RspList getUpvoteRecordAdminList(SysUpvoteRecordQueryReqBO reqBO) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp updateAdminState(SysUpvoteRecordUpdateBO reqBO) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp shareVideoUpvoteRecord(SysUpvoteRecordBO req) { throw new UnsupportedOperationException(); }

    @Override
    public Rsp isHasUpvoteRecord(SysUpvoteRecordBO req) { throw new UnsupportedOperationException(); }
}
