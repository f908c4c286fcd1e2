/*
 * Groups three dialogue statistics for a report query, each held as a StstCountItemValue.
 */
package com.zenronix.nbchat.train.api.bo.report.dialogue;

import com.zenronix.nbchat.train.api.bo.report.item.StstCountItemValue;
import lombok.Data;

import java.io.Serializable;

/**
 * @description: 对练统计数据查询项统计数据
 */
@Data
public class TrainRpDialogueCountItemRspBO implements Serializable {

    /**
     * Statistic for PN, with the same value type as ptCount.
     */
    private StstCountItemValue pnCount;

    private StstCountItemValue ptCount;

    /**
     * 平均得分
     */
    private StstCountItemValue avgScoreCount;

}
