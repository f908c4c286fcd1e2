/*
 * Carries the fields for saving a user's progress on a course; userId and courseId are marked
 * @ParamNotEmpty, and trainSections is a Set, so repeated section ids collapse to one.
 */
package com.zenronix.nbchat.train.api.bo.course;

import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;
import java.util.Set;

@Data
public class TranUserCourseSaveReqBO implements Serializable {
    private String tenantCode;
    @ParamNotEmpty
    private String userId;
    @ParamNotEmpty
    private String courseId;
    private String trainState;
    // 已学习课时
    private Float classHourLearned;
    // 总课时
    private Float classHourTotal;
    // 考核情况
    private String testState;
    // 已学小节
    private Set<String> trainSections;
    // 评分
    private String star;
}
