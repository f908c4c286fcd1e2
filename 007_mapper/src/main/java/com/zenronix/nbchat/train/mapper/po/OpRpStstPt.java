/*
 * Holds one tenant and user pair for the operations person-count statistic, under an integer key;
 * Lombok @Data supplies the accessors.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 运营统计人次表实体
 */
@Data
public class OpRpStstPt implements Serializable {

    private static final long serialVersionUID = -4210713745412579479L;

    /**
     * 主键
     */
    private Integer id;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;
}
