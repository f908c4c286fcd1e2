/*
 * Serves feedback endpoints under /user, split between two collaborators. UserSuggestionService
 * saves suggestions and looks them up by business id. UserVideoIssuesApi lists video-generation
 * issue feedback, reads costs by business id, audits refunds, gives issues and computes
 * statistics. Each handler passes its request body straight to one service method and returns the
 * result without catching exceptions. Four handlers are marked @RequiresRole("sysAdmin"): the two
 * admin lists, the refund audit and the gift. Save, video_cost, video_issues and stats carry no
 * role annotation.
 */
package com.zenronix.nbchat.user.core.web;

import com.zenronix.nbchat.user.api.UserSuggestionService;
import com.zenronix.nbchat.user.api.UserVideoIssuesApi;
import com.zenronix.nbchat.user.api.bo.suggestion.SuggestionSaveReqBO;
import com.zenronix.nbchat.user.api.bo.suggestion.UserSuggestionRspBO;
import com.zenronix.nbchat.user.api.bo.suggestion.UserVideoIssuesBO;
import com.zenronix.nbchat.user.api.bo.suggestion.UserVideoIssuesReqBo;
import com.zenronix.nicc.common.bo.premission.RequiresRole;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户意见反馈
 */
@RestController
@RequestMapping("/user")
public class UserSuggestController {

    private static final Logger log = LoggerFactory.getLogger(UserSuggestController.class);
    private final UserSuggestionService userSuggestionService;

    private final UserVideoIssuesApi userVideoIssuesApi;

    public UserSuggestController(UserSuggestionService userSuggestionService, UserVideoIssuesApi userVideoIssuesApi) {
        this.userSuggestionService = userSuggestionService;
        this.userVideoIssuesApi = userVideoIssuesApi;
    }



    /**
     * 创建意见反馈
     */
    @PostMapping("/suggest/save")
    public Rsp saveSuggestion(@RequestBody SuggestionSaveReqBO reqBO) {
        // Saving goes to the suggestion service, not the video-issues API, even though both share
        // the /suggest prefix.
        return userSuggestionService.saveSuggestion(reqBO);
    }

    /**
     * 获取智能创作中断BI问题列表
     */
    @RequiresRole("sysAdmin")
    @PostMapping("/suggest/admin_list")
    public RspList<UserVideoIssuesBO> getVideoIssuesList(@RequestBody UserVideoIssuesReqBo queryReqBO) {
        // Both list endpoints take the same UserVideoIssuesReqBo and return UserVideoIssuesBO
        // rows. Which records come back depends on the API method called, not on the request type.
        return  userVideoIssuesApi.getVideoIssuesList(queryReqBO);
    }

    /**
     * 获取意见反馈列表
     */
    @RequiresRole("sysAdmin")
    @PostMapping("/suggest/suggestion_list")
    public RspList<UserVideoIssuesBO> getSuggestionList(@RequestBody UserVideoIssuesReqBo queryReqBO) {
        // This is the suggestion list, yet it is served by the video-issues API and typed with the
        // same row BO as the issue list above.
        return  userVideoIssuesApi.getSuggestionList(queryReqBO);
    }

    /**
     * 获取任意业务单子的意见反馈数据
     */
    @PostMapping("/suggest/video_cost")
    public RspList<UserVideoIssuesBO> selectVideoCostByBizId(@RequestBody UserVideoIssuesReqBo queryReqBO){
        // There is no role annotation here, unlike on the admin lists, so this business-id lookup
        // is open to any caller that reaches the controller.
        return  userVideoIssuesApi.selectVideoCostByBizId(queryReqBO);
    }

    /**
     * 管理员审核BI问题退款请求
     */
    @RequiresRole("sysAdmin")
    @PostMapping("/suggest/video_refund")
    public Rsp adminAuditVideoIssues(@RequestBody UserVideoIssuesReqBo reqBO) {
        // The handler is mapped to /suggest/video_refund and reuses the query request type, so the
        // audit reads its inputs from those shared fields.
        return  userVideoIssuesApi.adminAuditVideoIssues(reqBO);
    }


    /**
     * 视频生成意见反馈
     * @param reqBO
     * @return rsp
     */
    @PostMapping("/suggest/video_issues")
    public Rsp<?> getSuggestionByBusiId(@RequestBody UserVideoIssuesReqBo reqBO){
        // Declared as Rsp<?>, so the payload type is whatever the suggestion service builds.
        return userSuggestionService.getSuggestionByBusiId(reqBO);
    }


    /**
     * 管理员赠送BI问题
     */
    @RequiresRole("sysAdmin")
    @PostMapping("/suggest/video_give")
    public Rsp adminGiveVideoIssues(@RequestBody UserVideoIssuesReqBo reqBO) {
        // This shares the request body type and the sysAdmin restriction with the refund audit,
        // but calls a separate API method.
        return  userVideoIssuesApi.adminGiveVideoIssues(reqBO);
    }

    /**
     * 意见数量统计
     */
    @PostMapping("/suggest/stats")
    public Rsp<UserSuggestionRspBO> selectSuggestionStats(@RequestBody UserVideoIssuesReqBo reqBO){
        // Typed as Rsp<UserSuggestionRspBO>, so the counts come back in one object rather than as
        // a list.
        return  userVideoIssuesApi.selectSuggestionStats(reqBO);
    }
}
