/*
 * Declares three void callbacks, each receiving a TenantApplyBO, plus shared status constants.
 */
package com.zenronix.nbchat.admin.api;

import com.zenronix.nbchat.admin.api.bo.TenantApplyBO;

public interface TenantApplyListener {

    /**
     * DEFAULT is an Integer while the other constants are Strings, so equals between DEFAULT and
     * any of them is always false.
     */
    Integer DEFAULT = 0;
    String PRE_PASS = "1";
    String PASS = "2";
    String NO_PASS = "3";
    String PRE = "4";


    void prePass(TenantApplyBO req);

    void pass(TenantApplyBO req);

    void noPass(TenantApplyBO req);
}
