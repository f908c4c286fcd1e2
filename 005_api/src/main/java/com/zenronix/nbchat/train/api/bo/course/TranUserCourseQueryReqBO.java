/*
 * Paged query request for a user's courses with optional filters; paging fields come from the base
 * class, and course types default to a modifiable list holding only "1".
 */
package com.zenronix.nbchat.train.api.bo.course;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lombok's generated equality leaves out the inherited paging fields.
 */
@Data
public class TranUserCourseQueryReqBO extends BasePageInfo implements Serializable {

    private String userId;

    private String courseId;

    private String category;

    private String trainState;

    private String courseName;

    private String testState;
    
    private Boolean showAll;
    
    /**
     * 0-用户关联课程 1-全部课程
     */
    private String origin = "0";
    
    /**
     * 认证
     */
    private String star;

    /**
     * 0-文件 1-视频 2-内链 3-外链 4-线下 5-合并过一节课 6-合并过两节课
     */
    private List<String> courseTypes = new ArrayList<String>(Arrays.asList("1"));
}
