package com.zenronix.nbchat.standins.admin;

import com.zenronix.nbchat.admin.api.rp.OpQueryApi;
import com.zenronix.nbchat.admin.api.rp.OpQueryPptBO;
import com.zenronix.nbchat.admin.api.rp.OpQueryVideoBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stands in for the admin service's operations statistics of a video (by taskId) or a PPT (by pptId): the
 * counters of table {@code op_query_counter}, one row per business id; an id with no row has all counters 0.
 * refreshQueryVideo is not called by the train code and throws.
 */
@DubboService(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 3000)
public class OpQueryApiStandIn implements OpQueryApi {

    private final JdbcTemplate jdbcTemplate;

    public OpQueryApiStandIn(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public Rsp<OpQueryVideoBO> opQueryVideo(String taskId) {
        List<OpQueryVideoBO> rows = jdbcTemplate.query("select busi_id task_id, share_num, down_num, play_num, play_not_video_user_num, "
                        + "play_by_same_video_share_user_num, view_num, view_not_video_user_num, view_by_same_video_share_user_num, "
                        + "upvote_num, upvote_not_video_user_num from op_query_counter where busi_id = ?",
                new BeanPropertyRowMapper<>(OpQueryVideoBO.class), taskId);
        OpQueryVideoBO bo = rows.isEmpty() ? new OpQueryVideoBO() : rows.get(0);
        bo.setTaskId(taskId);
        return BaseRspUtils.createSuccessRsp(bo);
    }

    @Override
    public Rsp<OpQueryPptBO> opQueryPpt(String pptId) {
        List<OpQueryPptBO> rows = jdbcTemplate.query("select share_num, down_num, read_num, view_num from op_query_counter where busi_id = ?",
                new BeanPropertyRowMapper<>(OpQueryPptBO.class), pptId);
        return BaseRspUtils.createSuccessRsp(rows.isEmpty() ? new OpQueryPptBO() : rows.get(0));
    }

    @Override
    public Rsp<OpQueryVideoBO> refreshQueryVideo(String taskId) { throw new UnsupportedOperationException(); }
}
