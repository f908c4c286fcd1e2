/*
 * Row of the training file pool that ties a file to its tenant, course, domain, uploader and
 * category. hashId stores the file's hash next to its name, so the same content can be matched
 * under different names.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 培训管理文件池表实体
 */
@Data
public class NbchatTrainFiles implements Serializable {

    private static final long serialVersionUID = -637839064707551209L;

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

    /**
     * 文件hash
     */
    private String hashId;
}
