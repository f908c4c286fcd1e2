package com.zenronix.nbchat.admin.api.bo.dept;

import lombok.Data;

import java.io.Serializable;

/**
 * 部门保存请求
 */
@Data
public class SysDeptSaveReqBO implements Serializable {
}
