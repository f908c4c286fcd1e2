/*
 * Carries one user's usage statistics within a tenant, as counts of PPT and video making split by
 * creation source and avatar type, along with video duration, size, download and success counts,
 * and a last-update time. It holds no logic, so every value is set and read by code outside this
 * class.
 */
package com.zenronix.nbchat.admin.api.bo.rp;

import lombok.Data;

import java.util.Date;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field. Because the
 * fields are wrapper types (Integer, Date), any field left unset reads as null rather than zero,
 * so callers summing or dividing counts must handle null. The generated equals includes id and
 * updateTime, so two rows with identical counts but different update times are not equal.
 */
@Data
public class RpUserPptVideoInfoBO {
    /**
     * 主键id
     */
    private Integer id;

    /**
     * 租户id
     */
    private String tenantCode;

    /**
     * 用户id
     */
    private String userId;

    /**
     * ppt制作总数
     */
    private Integer pptMakeTimes;

    /**
     * 成功制作ppt下载总数
     */
    private Integer pptDownloadTimes;

    /**
     * 自选AI创建ppt
     */
    private Integer pptAiCount;

    /**
     * 本地导入ppt
     */
    private Integer pptDocCount;

    /**
     * 一句话生成ppt
     */
    private Integer pptTxtCount;

    /**
     * 视频制作总数
     */
    private Integer videoMakeTimes;

    /**
     * 成功制作视频总数
     */
    private Integer videoBuildTimes;

    /**
     * 视频总时长（秒）
     */
    private Integer videoTotalDuration;

    /**
     * 视频平均时长（秒）
     */
    private Integer videoAvgDuration;

    /**
     * 视频总大小
     */
    private Integer videoTotalSize;

    /**
     * 视频下载量
     */
    private Integer videoDownloadTimes;

    /**
     * 视频内容基于PPT生成总数
     */
    private Integer videoPptCount;

    /**
     * ----视频内容PPT上传C2制作总数
     */
    private Integer videoPptUploadCount;

    /**
     * ----视频内容PPT从我的PPT中选择制作总数
     */
    private Integer videoPptPlatformCount;

    /**
     * 使用AI数字人生成总数（图文视频非模板）
     */
    private Integer videoWordSpeechCount;

    /**
     * 视频内容基于文本制作总数
     */
    private Integer videoAiCount;

    /**
     *    ---视频内容由一句话生成制作总数
     */
    private Integer videoWordGenerateCount;

    /**
     * 视频内容基于模版制作总数
     */
    private Integer videoTemplateCount;

    /**
     * 视频内容基于自定义形象制作总数
     */
    private Integer videoCustomCount;

    /**
     * 视频内容基于卡通人物形象制作总数
     */
    private Integer videoCartoonCount;

    /**
     * 视频内容卡通人物选择25D形象制作总数
     */
    private Integer video25dCount;

    /**
     * 视频内容卡通人物选择2D形象制作总数
     */
    private Integer video2dCount;

    /**
     * 视频内容卡通人物选择无形象制作总数
     */
    private Integer videoNoneCount;

    /**
     * 视频内容自定义形象选择25D形象制作总数
     */
    private Integer videoCustom25dCount;

    /**
     * 视频内容自定义形象选择2D形象制作总数
     */
    private Integer videoCustom2dCount;

    /**
     * 视频内容自定义形象选择卡通形象制作总数
     */
    private Integer videoCustomCartoonCount;

    /**
     * 上传音频制作总数
     */
    private Integer videoAudioCount;

    /**
     * 最后更新时间
     */
    private Date updateTime;

    /**
     * 视频生成成功数
     */
    private Integer videoSuccessTimes;
}
