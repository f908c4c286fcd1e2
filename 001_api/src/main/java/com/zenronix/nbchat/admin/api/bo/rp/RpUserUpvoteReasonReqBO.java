/*
 * Carries the two filters for an upvote-reason query, product module and PPT type, with Lombok
 * generating the accessors.
 */
package com.zenronix.nbchat.admin.api.bo.rp;

import lombok.Data;

import java.io.Serializable;

/**
 * 点赞理由查询 请求结构
 */
@Data
public class RpUserUpvoteReasonReqBO implements Serializable {

    /**
     * A fixed ID keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 产品模块
     */
    private String productModule;

    /**
     * PPT类型
     */
    private String pptType;
}
