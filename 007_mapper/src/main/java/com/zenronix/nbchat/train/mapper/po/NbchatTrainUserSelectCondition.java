package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 查询条件
 */
@Data
public class NbchatTrainUserSelectCondition implements Serializable {

    /**
     * 姓名
     */
    private String userRealityName;

    /**
     * 租户
     */
    private String tenantCode;
}
