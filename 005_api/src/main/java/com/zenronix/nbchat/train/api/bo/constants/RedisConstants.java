package com.zenronix.nbchat.train.api.bo.constants;

/**
 * Key prefixes end in ':', so an identifier is appended after them.
 */
public class RedisConstants {
    public static final String TDH_VIDEO_COUNT = "tdh_video_count:";
    public static final String PPT_COUNT = "ppt_count:";
}
