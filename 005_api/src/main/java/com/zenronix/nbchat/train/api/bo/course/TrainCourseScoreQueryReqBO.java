package com.zenronix.nbchat.train.api.bo.course;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;

/**
 * 课程成绩统计查询请求，字段按名称复制为查询条件
 */
@Data
public class TrainCourseScoreQueryReqBO extends BasePageInfo implements Serializable {

}
