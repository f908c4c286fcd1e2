/*
 * Paged assessment statistics request with a date range and sorting; for sort, "1" sorts
 * ascending, while "asc", "0" or null all sort descending.
 */
package com.zenronix.nbchat.train.api.bo.report.exam;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 测评统计查询请求
 */
@Data
public class TrainRpExamStudentsQueryReqBO extends BasePageInfo implements Serializable {

    private Date startDate;

    private Date endDate;
    /**
     * 排序字段
     */
    private String sortField;
    /**
     * 排序规则 1 升序，其他降序
     */
    private String sort;
}
