package com.zenronix.nbchat.train.api.bo.video;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 视频考试记录
 */
@Data
public class NbchatVideoQaRecordBO implements Serializable {

    /**
     * 主键
     */
    private Integer id;
    /**
     * 租户编码
     */
    private String tenantCode;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 课程ID
     */
    private String courseId;
    /**
     * 目录ID
     */
    private String catalogId;
    /**
     * 答题内容(JSON)
     */
    private String answerContent;
    /**
     * 创建时间
     */
    private Date createTime;
}
