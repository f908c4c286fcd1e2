/*
 * Request object for paged queries of training courses, adding course filters, a creation-date
 * sort flag and name or keyword search on top of BasePageInfo's paging fields.
 */
package com.zenronix.nbchat.train.api.bo.course;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Lombok generates the accessors, so the boolean flags are read through isOrder and isSearchAll.
 * The default courseTypes list is immutable, so change it with the setter rather than by adding to
 * it.
 */
@Data
public class TranCourseQueryReqBO extends BasePageInfo implements Serializable {

    /**
     * 课程类型，默认 1
     */
    private List<String> courseTypes = Collections.singletonList("1");
    /**
     * 专业id
     */
    private String majorId;
    /**
     * 创建日期升序降序
     */
    private boolean order = true;
    /**
     * 是否模糊搜所有
     */
    private boolean searchAll = false;
    /**
     * 课程状态
     */
    private String courseState;
    /**
     * 课程绑定试卷状态
     */
    private String testPaperState;
    /**
     * 课程场景状态
     */
    private String sceneState;
    /**
     * 课程步骤状态
     */
    private String stepState;
    /**
     * 课程绑定作业状态
     */
    private String taskState;
    /**
     * 部门id
     */
    private String deptId;
    /**
     * 部门作用域
     */
    private String deptScope;
    /**
     * 课程名称
     */
    private String courseName;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 课程id
     */
    private String courseId;
    /**
     * 课程分类
     */
    private String category;
    /**
     * Has no default, so it stays null unless the caller sets it.
     */
    private String category2;
    /**
     * 关键字
     */
    private String keyword;
}
