package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

/**
 * 用户岗位数据
 */
@Data
public class UserPost {

    /**
     * 租户id
     */
    private String tenantCode;

    /**
     * 岗位id
     */
    private String postId;

    /**
     * 岗位名称
     */
    private String postName;

}
