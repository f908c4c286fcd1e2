/*
 * Holds per-task video counters for shares, downloads, plays, page views and upvotes. The
 * user-count variants differ in whether videos shared by other users under the same task are
 * counted.
 */
package com.zenronix.nbchat.admin.api.rp;

import lombok.Data;

import java.io.Serializable;

/**
 * Every counter is a primitive int starting at 0, so a metric that is never set is reported as 0
 * and never as null.
 */
@Data
public class OpQueryVideoBO implements Serializable {

    private static final long serialVersionUID = 4036943205463938206L;

    /**
     * 任务标识
     */
    private String taskId;

    /**
     * 视频分享次数
     */
    private int shareNum = 0;

    /**
     * 视频下载数
     */
    private int downNum = 0;

    /**
     * 播放次数
     */
    private int playNum = 0;

    /**
     * 播放人数(不含非本人视频)
     */
    private int playNotVideoUserNum = 0;

    /**
     * 播放人数(包括同任务下用户分享并被播放的视频)
     */
    private int playBySameVideoShareUserNum = 0;

    /**
     * 视频生成页面浏览次数
     */
    private int viewNum = 0;

    /**
     * 视频生成页面浏览不含非本人的用户数
     */
    private int viewNotVideoUserNum = 0;

    /**
     * 视频生成页面浏览包括同任务下用户分享并被播放的视频的用户数
     */
    private int viewBySameVideoShareUserNum = 0;

    /**
     * 视频点赞次数
     */
    private int upvoteNum = 0;

    /**
     * 视频点赞人数(不含非本人视频)
     */
    private int upvoteNotVideoUserNum = 0;
}
