/*
 * Serializable holder of nine int counts: overall, enterprise and personal, each for today, last
 * week and last month.
 */
package com.zenronix.nbchat.train.api.bo.video;

import lombok.Data;

import java.io.Serializable;

@Data
public class NbchatVideoCountQueryRspBO implements Serializable {

    /**
     * These are primitive ints, so any count never set reads as zero.
     */
    private int today;

    private int lastWeek;

    private int lastMonth;

    private int enterpriseToday;

    private int enterpriseLastWeek;

    private int enterpriseLastMonth;

    private int personalToday;

    private int personalLastWeek;

    private int personalLastMonth;
}
