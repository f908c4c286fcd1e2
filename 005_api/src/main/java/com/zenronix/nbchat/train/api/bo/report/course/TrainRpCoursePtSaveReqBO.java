package com.zenronix.nbchat.train.api.bo.report.course;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * PN日PT统计数据存储请求BO
 */
@Data
public class TrainRpCoursePtSaveReqBO implements Serializable {

    /**
     * 企业编码
     */
    private String tenantCode;

    /**
     * 课程ID
     */
    private String courseId;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 统计日期
     */
    private Date dateDay;

    /**
     * 历史累计数据
     */
    private String historyData;

}
