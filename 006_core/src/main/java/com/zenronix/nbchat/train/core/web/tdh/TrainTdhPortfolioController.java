/*
 * Serves portfolio list, save and view endpoints under /train/tdh/portfolio, each forwarding its
 * JSON body to TdhPortfolioApi and returning the result unchanged. Listing and viewing bind
 * TdhPortfolioQueryReqBo while saving binds TdhPortfolioReqBo, and none of the endpoints carries a
 * role annotation.
 */
package com.zenronix.nbchat.train.core.web.tdh;

import com.zenronix.nbchat.train.api.bo.tdh.TdhPortfolioQueryReqBo;
import com.zenronix.nbchat.train.api.bo.tdh.TdhPortfolioReqBo;
import com.zenronix.nbchat.train.api.tdh.TdhPortfolioApi;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/train/tdh")
public class TrainTdhPortfolioController {
    private static final Logger log = LoggerFactory.getLogger(TrainTdhPortfolioController.class);

    /**
     * Assigned once in the constructor; it is the only collaborator the endpoints use.
     */
    private final TdhPortfolioApi tdhPortfolioApi;


    public TrainTdhPortfolioController(TdhPortfolioApi tdhPortfolioApi) {
        this.tdhPortfolioApi = tdhPortfolioApi;

    }

    @PostMapping("/portfolio/list")
    public RspList getPortfolioList(@RequestBody TdhPortfolioQueryReqBo request){
        // The list endpoint reads through getCreationList rather than a portfolio-named method.
        return tdhPortfolioApi.getCreationList(request);
    }

    @PostMapping("/portfolio/save")
    public Rsp savePortfolio(@RequestBody TdhPortfolioReqBo request){
        return tdhPortfolioApi.save(request);
    }



    @PostMapping("/portfolio/view")
    public Rsp getTdhPortfolio(@RequestBody TdhPortfolioQueryReqBo request){
        return tdhPortfolioApi.getTdhPortfolio(request);
    }

}
