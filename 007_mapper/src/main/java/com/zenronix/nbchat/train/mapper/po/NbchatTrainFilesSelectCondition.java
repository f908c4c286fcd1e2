package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 培训管理文件池查询条件
 */
@Data
public class NbchatTrainFilesSelectCondition implements Serializable {

    /**
     * 文件ID
     */
    private String fileId;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 课程ID
     */
    private String courseId;

    /**
     * 归属专业域
     */
    private String majorId;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 文件分类
     */
    private String category;

    /**
     * 文件名称
     */
    private String fileName;
}
