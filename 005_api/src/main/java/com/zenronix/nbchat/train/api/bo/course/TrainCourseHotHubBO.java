/*
 * Request for course recommendations by user, course and tenant, with a result limit; courseTypes
 * starts as a fresh mutable list holding "1" per instance.
 */
package com.zenronix.nbchat.train.api.bo.course;

import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Data
public class TrainCourseHotHubBO implements Serializable {

    private String userId;

    private String courseId;

    /**
     * 租户
     */
    private String tenantCode;

    /**
     * 需要推荐课程数量
     */
    private Integer limit;

    /**
     * 筛选课程类型，默认：1
     */
    private List<String> courseTypes = new ArrayList<>(
            Arrays.asList("1"));

}
