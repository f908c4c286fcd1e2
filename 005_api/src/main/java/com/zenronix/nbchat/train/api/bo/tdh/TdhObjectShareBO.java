/*
 * A small filter bean of tenant, user and object type, each a nullable String with Lombok
 * accessors.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;

/**
 * 查询共享给本租户或本用户的对象
 */
@Data
public class TdhObjectShareBO implements Serializable {

    private String tenantCode;
    private String userId;
    /**
     * 对象类型 human/anchor/template
     */
    private String objectType;
}
