package com.zenronix.nbchat.admin.api.bo.dept;

import lombok.Data;

import java.io.Serializable;

/**
 * 部门查询请求
 */
@Data
public class SysDeptQueryReqBO implements Serializable {
}
