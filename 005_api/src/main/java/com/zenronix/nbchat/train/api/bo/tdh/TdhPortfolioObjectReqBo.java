package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;

/**
 * 作品集中的作品
 */
@Data
public class TdhPortfolioObjectReqBo implements Serializable {

    /**
     * 作品ID
     */
    private String objectId;
    /**
     * 排序
     */
    private Integer orderIndex;
}
