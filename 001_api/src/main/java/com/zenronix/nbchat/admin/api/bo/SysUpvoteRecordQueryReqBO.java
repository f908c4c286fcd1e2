/*
 * Carries filter and sort criteria for querying upvote records: user and tenant codes, start/end
 * bounds for feedback, creation, handling and overall time, video-duration and part-count ranges,
 * plus state, rating, product and PPT filters. Lombok @Data generates the accessors, equals,
 * hashCode and toString.
 */
package com.zenronix.nbchat.admin.api.bo;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class SysUpvoteRecordQueryReqBO extends BasePageInfo implements Serializable {

    private String userId;
    private String tenantCode;
    private String targetTenantCode;

    // 反馈时间范围
    private Date feedbackTimeStart;
    private Date feedbackTimeEnd;

    /**
     * Exact duration value, kept separately from the min/max range fields below.
     */
    private Integer videoDuration;

    // 视频时长范围
    private Integer minVideoDuration;
    private Integer maxVideoDuration;

    // 创建时间
    private Date createTime;
    private Date createTimeStart;
    private Date createTimeEnd;

    // 处理时间
    private Date handleTime;
    private Date handleTimeStart;
    private Date handleTimeEnd;

    // 整体时间
    private Date startTime;
    private Date endTime;

    private String upvoteState;
    private String userType;
    private String phone;
    private String companyName;
    private String likeStatus;
    private Integer rating;
    private String productModule;

    private String orderBy; // 排序方式

    private String creationType; // 创作类型

    // PPT筛选条件
    private String pptType; // 文档类型
    /**
     * Integer rather than int, so an unset bound stays null and can be told apart from zero.
     */
    private Integer minPartCount; // 最小段落数
    private Integer maxPartCount; // 最大段落数
    private String paymentStatus; // 支付状态


}
