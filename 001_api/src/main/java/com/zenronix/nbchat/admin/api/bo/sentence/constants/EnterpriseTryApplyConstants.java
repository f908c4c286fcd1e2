/*
 * Holds the starting status code, unprocessed, for enterprise trial applications.
 */
package com.zenronix.nbchat.admin.api.bo.sentence.constants;

public class EnterpriseTryApplyConstants {
    /**
     * 状态 0未处理 1已完成
     */
    public static final String DEFAULT_STATUS = "0";

}
