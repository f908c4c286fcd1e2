/*
 * One conversion report: request time, industry tag and a nested detail object.
 */
package com.zenronix.nbchat.admin.api.bo.qihu;

import lombok.Data;

import java.io.Serializable;

@Data
public class QihuConversionDataBO implements Serializable {
    private Long requestTime;
    private String dataIndustry;
    private QihuDataDetailBO dataDetail;
}
