package com.zenronix.nbchat.train.api.bo.video;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 视频插入的试题
 */
@Data
public class NbchatVideoQaBO implements Serializable {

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
     * 试题ID
     */
    private String qid;
    /**
     * 关键帧时间
     */
    private Integer keyFrameTime;
    /**
     * 是否有效 1-有效
     */
    private Integer isValid;
    /**
     * 创建时间
     */
    private Date createTime;
}
