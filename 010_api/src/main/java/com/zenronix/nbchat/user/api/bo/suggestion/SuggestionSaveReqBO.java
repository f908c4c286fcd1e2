package com.zenronix.nbchat.user.api.bo.suggestion;

import com.zenronix.nicc.common.bo.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.List;

/**
 * 意见反馈
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SuggestionSaveReqBO extends BaseInfo implements Serializable {
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 业务ID（如视频任务）
     */
    private String busiId;

    /**
     * 问题类型
     */
    private String issueType;

    /**
     * 产品模块
     */
    private String productModule;

    /**
     * 反馈内容
     */
    private String content;

    /**
     * 附件
     */
    private List<AttachmentBO> attachments;
}
