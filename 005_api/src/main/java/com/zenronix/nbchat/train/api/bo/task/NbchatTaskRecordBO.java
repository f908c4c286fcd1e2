/*
 * Holds one task's record as a serializable data object: its status strings, its certificate
 * details and a list of CourseFinishInfo entries, one per course.
 */
package com.zenronix.nbchat.train.api.bo.task;

import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Data
public class NbchatTaskRecordBO implements Serializable {

    // 任务Id
    private Integer taskId;
    //任务名称
    private String taskName;
    // 学习状态
    private String status = "0";
    // 超时状态
    private String isExpire = "1";
    // 完结状态
    private String finishStatus = "0";
    //开启状态
    private String startStatus;
    // 是否有毕业证
    private String isDegree = "0";
    // 是否有毕业证
    private String hasDegree = "0";
    // 证书名称
    private String degreeName;
    // 证书描述
    private String degreeDesc;

    // 课程信息
    private List<CourseFinishInfo> infoList = new ArrayList<>();
    //更新时间
    private Date updateTime;


}
