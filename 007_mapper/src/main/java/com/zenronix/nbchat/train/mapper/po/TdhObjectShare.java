/*
 * Grants one object to one recipient per row, so sharing with several tenants or users takes
 * several rows; Lombok generates the accessors.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 共享对象配置表实体
 */
@Data
public class TdhObjectShare implements Serializable {

    private static final long serialVersionUID = 574130804081669490L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 对象ID
     */
    private String objectId;

    /**
     * 对象类型 human/anchor/template
     */
    private String objectType;

    /**
     * 共享给(租户编码或用户ID)
     */
    private String shareTo;
}
