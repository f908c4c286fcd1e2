package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 环比统计结果
 */
@Data
public class QoqPO implements Serializable {

    /**
     * 统计日期 yyyy-MM-dd
     */
    private String countDay;

    /**
     * 统计值
     */
    private Integer value;
}
