package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 保存作品集请求：无 portId 时新增，否则更新；worksList 不为空时重建作品关联
 */
@Data
public class TdhPortfolioReqBo extends BaseInfo implements Serializable {

    /**
     * 作品集ID
     */
    private String portId;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 作品列表
     */
    private List<TdhPortfolioObjectReqBo> worksList;
}
