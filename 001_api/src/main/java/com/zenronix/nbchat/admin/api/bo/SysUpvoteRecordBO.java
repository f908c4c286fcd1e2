/*
 * Carries one upvote or dislike record, with its counts, reason and handling state, as a Lombok
 * data bean.
 */
package com.zenronix.nbchat.admin.api.bo;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.Size;

@Data
public class SysUpvoteRecordBO extends BasePageInfo implements Serializable {
    private Long id;
    private String userId;
    private String shareUserId;
    private String tenantCode;
    private String busiCode;
    private String busiId;
    private String likeStatus;
    private String likesCount;
    private String dislikesCount;
    private String unlikeReason;
    /**
     * Checked only when bean validation runs: null passes, and text over 500 characters fails with
     * this message.
     */
    @Size(max = 500,message = "不喜欢原因输入不能超过500个字符")
    private String unlikeInput;
    private Date createTime;
    private Integer rating;
    private String productModule;
    private String upvoteState;
    private Date handleTime;
    private String content;
}
