package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 课程考核评分查询条件
 */
@Data
public class NbchatCourseScoreSelectCondition implements Serializable {

    /**
     * 租户编码
     */
    private String tenantCode;
}
