/*
 * Holds the report name for the user detail Excel export.
 */
package com.zenronix.nbchat.admin.api.bo.sentence.constants;

public class UserDetailConstants {

    /**
     * 报表名称
     */
    public final static String EXCEL_NAME = "用户明细报表";
}
