/*
 * Holds the type code for invite entries in the user badge table.
 */
package com.zenronix.nbchat.user.api.bo.constants;

public class UserAssistConstants {
    // 用户badge表类型
    public static final Integer USER_ASSIST_STATUS_INVITE = 1;
}
