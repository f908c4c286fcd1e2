/*
 * One row per study visit. dateDay keeps only the calendar day for per-day grouping, while
 * dateTime keeps the full moment down to milliseconds, so two visits on the same day share
 * dateDay.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 学习人次统计表实体
 */
@Data
public class NbchatTrainRpStudyPt implements Serializable {

    private static final long serialVersionUID = 3470265597470427938L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 课程编码
     */
    private String courseId;

    /**
     * 学习者uid
     */
    private String userId;

    /**
     * 日期 格式yyyy-MM-dd
     */
    private Date dateDay;

    /**
     * 精确到毫秒
     */
    private Date dateTime;
}
