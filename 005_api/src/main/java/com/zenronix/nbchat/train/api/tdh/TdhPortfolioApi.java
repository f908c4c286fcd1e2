package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhPortfolioQueryReqBo;
import com.zenronix.nbchat.train.api.bo.tdh.TdhPortfolioQueryRspBo;
import com.zenronix.nbchat.train.api.bo.tdh.TdhPortfolioReqBo;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * (TdhPortfolio)作品集接口
 *
 */
public interface TdhPortfolioApi {

    /**
     * 查询作品集列表
     */
    RspList<TdhPortfolioQueryRspBo> getCreationList(TdhPortfolioQueryReqBo reqBO);

    /**
     * 保存作品集
     */
    Rsp save(TdhPortfolioReqBo reqBO);

    /**
     * 查询作品集详情
     */
    Rsp getTdhPortfolio(TdhPortfolioQueryReqBo reqBO);

}
