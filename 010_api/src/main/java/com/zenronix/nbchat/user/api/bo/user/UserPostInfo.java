/*
 * Serializable pair of identifier and display name for a user's post.
 */
package com.zenronix.nbchat.user.api.bo.user;

import lombok.Data;

import java.io.Serializable;

@Data
public class UserPostInfo implements Serializable {

    /**
     * 岗位ID
     */
    private String postId;

    /**
     * 岗位名称
     */
    private String postName;
}
