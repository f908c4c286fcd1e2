package com.zenronix.nbchat.train.api.outer;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 调用方资源；数字人创作类资源附带任务结果、最后更新时间和缩略图
 */
@Data
public class OuterResourceBO implements Serializable {

    /**
     * 请求ID
     */
    private String requestId;
    /**
     * 租户编码
     */
    private String tenantCode;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 资源地址
     */
    private String sourceUrl;
    /**
     * 结果地址
     */
    private String resultUrl;
    /**
     * 业务ID
     */
    private String bizId;
    /**
     * 业务编码
     */
    private String bizCode;
    /**
     * 状态
     */
    private String status;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 更新时间
     */
    private Date updateTime;
    /**
     * 资源内容
     */
    private String sourceContent;
    /**
     * 结果内容
     */
    private String resultContent;
    /**
     * 数字人创作任务结果
     */
    private TdhCreationTaskBO tdhTaskResult;
    /**
     * 最后更新时间
     */
    private Date lastTime;
    /**
     * 缩略图
     */
    private String thumbUrl;
}
