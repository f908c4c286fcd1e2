package com.zenronix.nbchat.admin.api.bo.dept;

import lombok.Data;

import java.io.Serializable;

/**
 * 部门树节点
 */
@Data
public class SysDeptTreeBO implements Serializable {
}
