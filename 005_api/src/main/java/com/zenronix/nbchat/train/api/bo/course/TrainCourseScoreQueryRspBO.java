/*
 * One row of per-user, per-course score statistics with display names for the user, department and
 * course; in an export response, fileManageSaveBO holds the uploaded file records.
 */
package com.zenronix.nbchat.train.api.bo.course;

import com.zenronix.nicc.common.bo.file.FileManageSaveBO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 课程成绩统计；导出时携带上传后的文件信息
 */
@Data
public class TrainCourseScoreQueryRspBO implements Serializable {

    private String userId;
    private String tenantCode;
    private String courseId;
    private String deptId;
    private String userRealityName;
    private String deptName;
    private String courseName;
    /**
     * score, testState and testCount are text, so numeric sorting or arithmetic needs parsing
     * first.
     */
    private String testState;
    private String score;
    private String testCount;
    /**
     * 导出文件
     */
    private List<FileManageSaveBO> fileManageSaveBO;
}
