/*
 * Serializable Lombok holder for a count item: a total plus dayQoq, weekQoq and monthQoq values.
 */
package com.zenronix.nbchat.train.api.bo.report.item;

import lombok.Data;

import java.io.Serializable;

@Data
public class StstCountItemValue implements Serializable {
    /**
     * All four start at 0, so an item nobody fills reads as zero rather than null.
     */
    private Integer total = 0;

    private Integer dayQoq = 0;

    private Integer weekQoq = 0;

    private Integer monthQoq = 0;
}
