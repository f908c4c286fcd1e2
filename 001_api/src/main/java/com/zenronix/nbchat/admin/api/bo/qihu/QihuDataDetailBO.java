/*
 * Detail of one conversion event, nested in QihuConversionDataBO; Lombok's @Data generates its
 * accessors.
 */
package com.zenronix.nbchat.admin.api.bo.qihu;

import lombok.Data;

import java.io.Serializable;

@Data
public class QihuDataDetailBO implements Serializable {
    private String qhclickid;
    private String impressionId;
    private String jzqs;
    private String transId;
    private String event;
    private Long eventTime;
}
