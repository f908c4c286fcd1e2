/*
 * Carries a portfolio-work query result with exactly the fields of TdhPortfolioObjectRel, under
 * its own type and serial version; Lombok @Data gives accessors and value equality.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 作品集作品查询结果
 */
@Data
public class TdhPortfolioObjectRelPO implements Serializable {

    private static final long serialVersionUID = -3631848277352729509L;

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
