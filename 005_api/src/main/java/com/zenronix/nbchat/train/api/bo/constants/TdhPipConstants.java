/*
 * Defaults: page 1 of 20 rows, validity flags "1" valid and "0" invalid, and pip source "1".
 */
package com.zenronix.nbchat.train.api.bo.constants;

public class TdhPipConstants {
    public static final int DEFAULT_PAGE_NUM = 1;
    public static final int DEFAULT_PAGE_SIZE = 20;
    public static final String DEFAULT_VALID = "1";
    public static final String DEFAULT_INVALID = "0";
    public static final String DEFAULT_PIP_SOURCE = "1";
}
