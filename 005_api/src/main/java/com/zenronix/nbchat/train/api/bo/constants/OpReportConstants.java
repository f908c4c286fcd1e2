/*
 * Operations report settings: the professional tenant's code and the first year covered.
 */
package com.zenronix.nbchat.train.api.bo.constants;

public class OpReportConstants {
    /**
     * 专业版租户编码
     */
    public static final String professionalTenantCode = "professional";

    /**
     * 运营数据起始年份
     */
    public static final int startYear = 2022;
}
