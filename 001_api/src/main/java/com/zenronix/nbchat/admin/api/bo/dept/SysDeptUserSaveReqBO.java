package com.zenronix.nbchat.admin.api.bo.dept;

import lombok.Data;

import java.io.Serializable;

/**
 * 添加租户学生请求
 */
@Data
public class SysDeptUserSaveReqBO implements Serializable {
}
