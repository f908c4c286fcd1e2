package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 用户企业信息请求
 */
@Data
public class NbchatUserEnterpriseReqBO implements Serializable {
}
