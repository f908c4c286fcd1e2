package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;

/**
 * 作品集查询请求
 */
@Data
public class TdhPortfolioQueryReqBo extends BasePageInfo implements Serializable {

    /**
     * 作品集ID
     */
    private String portId;
    /**
     * 用户ID
     */
    private String userId;
}
