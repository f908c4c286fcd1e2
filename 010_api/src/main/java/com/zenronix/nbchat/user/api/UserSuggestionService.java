package com.zenronix.nbchat.user.api;

import com.zenronix.nbchat.user.api.bo.suggestion.SuggestionSaveReqBO;
import com.zenronix.nbchat.user.api.bo.suggestion.UserVideoIssuesReqBo;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * 用户点赞点踩操作的接口定义
 */
public interface UserSuggestionService {

    /**
     * 保存点赞或点踩反馈
     *
     * @param req 保存请求参数
     * @return 操作结果
     */
    Rsp saveSuggestion(SuggestionSaveReqBO req);

    /**
     * 根据业务ID获取反馈信息
     *
     * @param req 查询请求参数
     * @return 查询结果
     */
    Rsp<?> getSuggestionByBusiId(UserVideoIssuesReqBo req);
}
