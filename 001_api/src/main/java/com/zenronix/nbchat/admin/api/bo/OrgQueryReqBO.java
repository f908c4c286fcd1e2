package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 组织查询请求
 */
@Data
public class OrgQueryReqBO implements Serializable {
}
