/*
 * Places one work in one portfolio at an integer order index, with a user ID and creation time;
 * the class has no separate key field.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 作品集作品关联表实体
 */
@Data
public class TdhPortfolioObjectRel implements Serializable {

    private static final long serialVersionUID = 1634546828564263856L;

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
