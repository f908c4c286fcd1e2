/*
 * Holds two string constants: a registration topic name and its paired CID.
 */
package com.zenronix.nbchat.user.api.bo;

public class NbchatUserTopicsConstants {

    public static final String NBCHAT_USER_REGIST_TOPIC = "NBCHAT_USER_REGIST";

    public static final String NBCHAT_USER_REGIST_CID = "NBCHAT_USER_REGIST_CID";
}
