package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 作品集详情
 */
@Data
public class TdhPortfolioRspBo implements Serializable {

    /**
     * 作品集ID
     */
    private String portId;
    /**
     * 租户编码
     */
    private String tenantCode;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 是否有效
     */
    private String isValid;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 更新人
     */
    private String updateUser;
    /**
     * 更新时间
     */
    private Date updateTime;
    /**
     * 作品列表
     */
    private List<TdhPortfolioObjectRspBo> worksList;
}
