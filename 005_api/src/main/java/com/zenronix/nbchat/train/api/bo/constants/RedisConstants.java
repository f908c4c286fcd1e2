/*
 * Redis key prefixes for video and PPT counts; processKey appends a task id, so "7" gives
 * "nbchat-tdh:task_process:7".
 */
package com.zenronix.nbchat.train.api.bo.constants;

public class RedisConstants {
    public static final String TDH_VIDEO_COUNT = "tdh_video_count:";
    public static final String PPT_COUNT = "ppt_count:";

    /**
     * 视频任务合成进度的key：生成服务在 nbchat-tdh 下按任务写入拼接进度（0-100）
     */
    public static String processKey(String taskId) {
        return "nbchat-tdh:task_process:" + taskId;
    }
}
