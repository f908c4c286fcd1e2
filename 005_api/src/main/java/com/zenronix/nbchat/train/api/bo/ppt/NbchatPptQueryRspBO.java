package com.zenronix.nbchat.train.api.bo.ppt;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * PPT制作记录及其运营统计和评级
 */
@Data
public class NbchatPptQueryRspBO implements Serializable {

    /**
     * PPT ID
     */
    private String pptId;
    /**
     * 租户编码
     */
    private String tenantCode;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 作品名称
     */
    private String creationName;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 分享数量
     */
    private Integer shareNum;
    /**
     * 下载数量
     */
    private Integer downNum;
    /**
     * 阅读数量
     */
    private Integer readNum;
    /**
     * 浏览数量
     */
    private Integer viewNum;
    /**
     * 评级（点赞/点踩）
     */
    private String rating;
    /**
     * 不喜欢原因
     */
    private String unlikeReason;
    /**
     * 不喜欢输入
     */
    private String unlikeInput;
    /**
     * 评价内容
     */
    private String content;
}
