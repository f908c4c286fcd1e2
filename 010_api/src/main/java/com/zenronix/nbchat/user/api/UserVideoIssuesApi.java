/*
 * Declares queries and admin actions on user video issues and suggestions. Every method takes a
 * UserVideoIssuesReqBo, and the lists come back as a RspList of UserVideoIssuesBO.
 */
package com.zenronix.nbchat.user.api;

import com.zenronix.nbchat.user.api.bo.suggestion.UserSuggestionRspBO;
import com.zenronix.nbchat.user.api.bo.suggestion.UserVideoIssuesBO;
import com.zenronix.nbchat.user.api.bo.suggestion.UserVideoIssuesReqBo;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface UserVideoIssuesApi {

    RspList<UserVideoIssuesBO> getVideoIssuesList(UserVideoIssuesReqBo param);

    RspList<UserVideoIssuesBO> getSuggestionList(UserVideoIssuesReqBo content);

    RspList<UserVideoIssuesBO> selectVideoCostByBizId(UserVideoIssuesReqBo param);

    /**
     * Both admin actions return an untyped Rsp, unlike the typed list and stats queries.
     */
    Rsp adminAuditVideoIssues(UserVideoIssuesReqBo param);

    Rsp adminGiveVideoIssues(UserVideoIssuesReqBo param);

    Rsp<UserSuggestionRspBO> selectSuggestionStats(UserVideoIssuesReqBo content);
}
