package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhFontQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhFontQueryRspBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhSubtitleStyleQueryReqBO;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * (TrainTdhFont)接口
 *
 */
public interface TdhFontApi {

    /**
     * 查询字体列表
     */
    RspList<TdhFontQueryRspBO> getFontList(TdhFontQueryReqBO tdhFontQueryReqBO);

    /**
     * 查询字幕样式列表
     */
    RspList getSubtitleStyleList(TdhSubtitleStyleQueryReqBO tdhSubtitleStyleQueryReqBO);
}
