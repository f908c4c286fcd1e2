/*
 * Holds one learner's per-day study record for a course within a tenant. It is a plain persistent
 * object with no logic of its own, and it is Serializable so instances can pass through Java
 * serialization.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class NbchatTrainRpStudyPn implements Serializable{
    /**
     * Fixed, so serialized instances stay compatible while the class's fields are unchanged.
     */
    private static final long serialVersionUID = 243154500561434261L;
    /**
     * 主键
     */
    private Long id;
    /**
     * 租户编码
     */
    private String tenantCode;
    /**
     * 课程编码 UUID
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
    /**
     * Y:已学完，N：未学完
     */
    private String isFinish;
    /**
     * 用户的值
     */
    private Integer value;
    /**
     * 学习次数（覆盖1次为一次）
     */
    private Integer studyCount;
    /**
     * 学习成功次数 满足条件 + 1
     */
    private Integer studyEndCount;
    /**
     * 学习率
     */
    private Double studyEndRate;

}
