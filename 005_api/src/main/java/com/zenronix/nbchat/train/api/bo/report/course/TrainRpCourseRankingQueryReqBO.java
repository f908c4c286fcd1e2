/*
 * Paged request whose only own field is the userId; paging comes from BasePageInfo.
 */
package com.zenronix.nbchat.train.api.bo.report.course;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;

/**
 * 课程排行查询请求，租户由用户ID查出
 */
@Data
public class TrainRpCourseRankingQueryReqBO extends BasePageInfo implements Serializable {

    private String userId;
}
