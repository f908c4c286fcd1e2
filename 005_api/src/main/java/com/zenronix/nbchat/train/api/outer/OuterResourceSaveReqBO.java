package com.zenronix.nbchat.train.api.outer;

import lombok.Data;

import java.io.Serializable;

/**
 * 保存调用方资源请求：无 requestId 时新建资源并返回 requestId，否则按 requestId 回写结果
 */
@Data
public class OuterResourceSaveReqBO implements Serializable {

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
     * 资源内容
     */
    private String sourceContent;
    /**
     * 结果地址
     */
    private String resultUrl;
    /**
     * 结果内容
     */
    private String resultContent;
    /**
     * 业务ID
     */
    private String bizId;
    /**
     * 业务编码
     */
    private String bizCode;
}
