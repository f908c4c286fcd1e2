package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 作品集中的作品
 */
@Data
public class TdhPortfolioObjectRspBo implements Serializable {

    /**
     * 作品集ID
     */
    private String portId;
    /**
     * 作品ID
     */
    private String objectId;
    /**
     * 排序
     */
    private Integer orderIndex;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 创建时间
     */
    private Date createTime;
}
