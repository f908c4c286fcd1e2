package com.zenronix.nbchat.admin.api.bo.dept;

import lombok.Data;

import java.io.Serializable;

/**
 * 部门信息
 */
@Data
public class SysDeptQueryRspBO implements Serializable {
}
