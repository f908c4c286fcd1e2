package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhAiMatchReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * (TdhAiMatch)接口：智能匹配数字人、模板和背景音乐
 *
 */
public interface TdhAiMatchApi {

    /**
     * 智能匹配
     */
    Rsp aiMatch(TdhAiMatchReqBO request);

}
