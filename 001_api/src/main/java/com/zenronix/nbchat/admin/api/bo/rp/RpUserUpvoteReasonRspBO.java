package com.zenronix.nbchat.admin.api.bo.rp;

import lombok.Data;

import java.io.Serializable;

/**
 * 点赞理由查询 返回结构
 */
@Data
public class RpUserUpvoteReasonRspBO implements Serializable {
}
