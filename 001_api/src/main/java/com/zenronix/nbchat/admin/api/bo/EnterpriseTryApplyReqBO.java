package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 企业试用申请请求
 */
@Data
public class EnterpriseTryApplyReqBO implements Serializable {
}
