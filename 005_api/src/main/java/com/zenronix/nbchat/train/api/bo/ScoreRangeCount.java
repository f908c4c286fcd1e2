/*
 * Pairs a score range label with a head count.
 */
package com.zenronix.nbchat.train.api.bo;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Map;

/**
 * 分数段人数：range 为分数段，count 为人数
 */
@Data
@NoArgsConstructor
public class ScoreRangeCount implements Serializable {

    private String range;
    private Integer count;

    /**
     * Copies the key as range and the value as count, so each entry of a range-to-count map
     * becomes one element.
     */
    public ScoreRangeCount(Map.Entry<String, Integer> entry) {
        this.range = entry.getKey();
        this.count = entry.getValue();
    }
}
