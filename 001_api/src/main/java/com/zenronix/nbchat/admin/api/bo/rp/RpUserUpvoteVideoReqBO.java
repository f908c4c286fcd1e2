/*
 * Carries the filters for an upvoted-video query: a day count plus product module and PPT type,
 * with Lombok generating the accessors.
 */
package com.zenronix.nbchat.admin.api.bo.rp;

import lombok.Data;

import java.io.Serializable;

/**
 * 点赞视频查询请求
 */
@Data
public class RpUserUpvoteVideoReqBO implements Serializable {

    /**
     * A fixed ID stops deserialization from rejecting instances after fields are added.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 天数
     */
    private Integer days;

    /**
     * 产品模块
     */
    private String productModule;

    /**
     * PPT类型
     */
    private String pptType;
}
