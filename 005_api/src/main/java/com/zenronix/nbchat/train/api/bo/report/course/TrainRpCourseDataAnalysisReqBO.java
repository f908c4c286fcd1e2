/*
 * Holds only the start and end dates bounding the course learning trend, on top of what BaseInfo
 * supplies.
 */
package com.zenronix.nbchat.train.api.bo.report.course;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 课程学习趋势查询请求，默认最近30天
 */
@Data
public class TrainRpCourseDataAnalysisReqBO extends BaseInfo implements Serializable {

    private Date startDate;

    private Date endDate;
}
