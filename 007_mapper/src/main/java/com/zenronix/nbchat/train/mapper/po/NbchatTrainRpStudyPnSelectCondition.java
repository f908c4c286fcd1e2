package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 学习人数统计查询条件
 */
@Data
public class NbchatTrainRpStudyPnSelectCondition implements Serializable {

    /**
     * 租户编码
     */
    private String tenantCode;
}
