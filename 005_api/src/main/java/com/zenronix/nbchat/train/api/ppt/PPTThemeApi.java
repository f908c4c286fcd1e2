package com.zenronix.nbchat.train.api.ppt;

import com.zenronix.nbchat.train.api.bo.ppt.PPTThemeMatchReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * ppt主题相关接口
 */
public interface PPTThemeApi {

    /**
     * AI一键匹配模板布局
     * @param ppTThemeMatchReqBO
     * @return
     */
    public Rsp aiMatchTheme(PPTThemeMatchReqBO ppTThemeMatchReqBO);

}
