/*
 * Response carrying one integer value, learnNum, for the report query.
 */
package com.zenronix.nbchat.train.api.bo.report;

import lombok.Data;

import java.io.Serializable;

@Data
public class QueryQoQRspBO implements Serializable {
    /**
     * 完成率
     */
    private Integer learnNum;
}
