package com.zenronix.nbchat.train.api.bo.report;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 报表查询通用请求：趋势图、场景实践统计和排行共用
 */
@Data
public class QueryReportRequest extends BasePageInfo implements Serializable {

    /**
     * 开始日期，为空时默认30天前
     */
    private Date startDate;
    /**
     * 结束日期，为空时默认当前时间
     */
    private Date endDate;
    /**
     * 课程类型
     */
    private List<String> courseTypes;
    /**
     * 排序字段
     */
    private String orderCode;
    /**
     * 排序规则 asc 升序  desc 降序
     */
    private String orderType;
}
