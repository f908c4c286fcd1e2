/*
 * Deprecated holder of two string constants naming the train file-parse topic.
 */
package com.zenronix.nbchat.train.api.bo;

@Deprecated
public class NbchatTopicsConstants {

    public static final String NBCHAT_TRAIN_FILE_PARSE_TOPIC="NBCHAT_TRAIN_FILE_PARSE";
    public static final String NBCHAT_TRAIN_FILE_PARSE_CID="NBCHAT_TRAIN_FILE_PARSE_CID";
}
