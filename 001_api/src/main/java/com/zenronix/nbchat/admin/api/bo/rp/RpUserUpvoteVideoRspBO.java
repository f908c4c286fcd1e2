package com.zenronix.nbchat.admin.api.bo.rp;

import lombok.Data;

import java.io.Serializable;

/**
 * 点赞视频查询返回
 */
@Data
public class RpUserUpvoteVideoRspBO implements Serializable {
}
