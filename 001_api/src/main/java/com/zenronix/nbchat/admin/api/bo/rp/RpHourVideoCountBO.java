/*
 * Carries one row of per-tenant, per-user, per-hour usage counts: PPT making and video making and
 * building, broken down by source, digital-human type, background and audio. Lombok's @Data
 * generates the accessors, equals, hashCode and toString, and the class holds no logic, so any
 * totals or consistency between counts are up to its callers.
 */
package com.zenronix.nbchat.admin.api.bo.rp;

import lombok.Data;

import java.util.Date;

/**
 * Unlike the role holder, this class is not Serializable. Every count is an Integer wrapper, so an
 * unset count stays null rather than zero, and code that sums these counts must handle null. The
 * hour is a String kept apart from the day's Date.
 */
@Data
public class RpHourVideoCountBO {
    /**
     * 主键ID
     */
    private Integer id;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 天时间
     */
    private Date dayData;

    /**
     * 小时
     */
    private String hourData;

    /**
     * PPT制作次数
     */
    private Integer pptMakeTimes;
    /**
     * PPT制作Ai数量
     */
    private Integer pptAiCount;

    /**
     * PPT制作doc数量
     */
    private Integer pptDocCount;

    /**
     * PPT制作txt数量
     */
    private Integer pptTxtCount;
    /**
     * 视频制作次数
     */
    private Integer videoMakeTimes;

    /**
     * 视频合成次数
     */
    private Integer videoBuildTimes;

    /**
     * 视频ppt数量
     */
    private Integer videoPptCount;

    /**
     * 视频ppt上传数量
     */
    private Integer videoPptUploadCount;

    /**
     * 视频ppt平台数量
     */
    private Integer videoPptPlatformCount;

    /**
     * 视频文案语音数量
     */
    private Integer videoWordSpeechCount;

    /**
     * 视频Ai口播数量
     */
    private Integer videoAiCount;

    /**
     * 视频文案生成数量
     */
    private Integer videoWordGenerateCount;

    /**
     * 视频数字人模板数量
     */
    private Integer videoTemplateCount;

    /**
     * 视频数字人自定义数量
     */
    private Integer videoCustomCount;

    /**
     * 视频数字人模板卡通
     */
    private Integer videoCartoonCount;

    /**
     * 视频背景模板2.5维度
     */
    private Integer video25dCount;

    /**
     * 视频背景模板2维
     */
    private Integer video2dCount;

    /**
     * 视频背景none
     */
    private Integer videoNoneCount;

    /**
     * 视频数字模板自定义2.5维度
     */
    private Integer videoCustom25dCount;

    /**
     * 视频数字模板自定义2维度
     */
    private Integer videoCustom2dCount;

    /**
     * 视频数字模板自定义卡通
     */
    private Integer videoCustomCartoonCount;

    /**
     * 视频背景音乐
     */
    private Integer videoAudioCount;

    /**
     * 创建时间
     */
    private Date createTime;

}
