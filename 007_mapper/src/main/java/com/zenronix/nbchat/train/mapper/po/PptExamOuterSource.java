/*
 * Tracks one externally created resource by request ID. It records the owning tenant and user, the
 * source and result URLs, the business ID and code it serves, a status string, and creation and
 * update times. The subclass PptExamOuterSourceWithBLOBs adds the large content fields.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 外部创作资源表实体
 */
@Data
public class PptExamOuterSource implements Serializable {

    private static final long serialVersionUID = -1937808073802224199L;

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
}
