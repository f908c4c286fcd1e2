/*
 * Request to save one learner's study record for a course in a tenant, with the study date at day
 * and at minute precision plus a finish flag.
 */
package com.zenronix.nbchat.train.api.bo.report.course;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class TrainRpCoursePnSaveReqBO implements Serializable {
    /**
    * 租户编码
    */
    private String tenantCode;
    /**
     * 课程Id
     */
    private String courseId;
    /**
     * 学员Id
     */
    private String userId;
    /**
     * 学习日期-精度天
     */
    private Date dateDay;
    /**
     * 学习日期-精度分钟
     */
    private Date dateTime;
    /**
     * 学习记录是否完成 Y N
     */
    private String isFinish;
}
