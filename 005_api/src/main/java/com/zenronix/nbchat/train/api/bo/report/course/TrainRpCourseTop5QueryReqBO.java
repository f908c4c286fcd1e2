package com.zenronix.nbchat.train.api.bo.report.course;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;

/**
 * 热门课程TOP5查询请求
 */
@Data
public class TrainRpCourseTop5QueryReqBO extends BaseInfo implements Serializable {
}
