/*
 * Returns a like status, the total upvote count and the creator's ID for a queried item.
 */
package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * @Description 点赞查询返回对象
 */
@Data

public class UpvoteQueryResultBO implements Serializable {

    private String likeStatus;

    private Integer upvoteTotalNum;

    /**
     * Lombok generates isSameUser() and setSameUser() for this primitive boolean field, which
     * defaults to false.
     */
    private boolean isSameUser;

    private String creatorId;

}
