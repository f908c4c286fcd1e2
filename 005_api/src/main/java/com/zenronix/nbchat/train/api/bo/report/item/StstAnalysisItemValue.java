/*
 * Serializable Lombok holder pairing a countDay label with an integer itemValue, one point of a
 * per-day series.
 */
package com.zenronix.nbchat.train.api.bo.report.item;

import lombok.Data;

import java.io.Serializable;

@Data
public class StstAnalysisItemValue implements Serializable {
    private String countDay;

    private Integer itemValue;
}
