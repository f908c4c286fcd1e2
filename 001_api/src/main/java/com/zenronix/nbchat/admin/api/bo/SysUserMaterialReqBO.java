package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 上传资料请求
 */
@Data
public class SysUserMaterialReqBO implements Serializable {
}
