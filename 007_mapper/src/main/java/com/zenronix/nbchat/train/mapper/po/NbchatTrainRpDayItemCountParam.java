package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 指标统计参数
 */
@Data
public class NbchatTrainRpDayItemCountParam implements Serializable {

    /**
     * 指标编码
     */
    private String itemCode;

    /**
     * 开始时间
     */
    private Date startTime;

    /**
     * 结束时间
     */
    private Date endTime;

    /**
     * 是否学完
     */
    private String isFinish;
}
