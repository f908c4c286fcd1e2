package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 用户模板关系请求
 */
@Data
public class SysTplUserRelReqBO implements Serializable {
}
