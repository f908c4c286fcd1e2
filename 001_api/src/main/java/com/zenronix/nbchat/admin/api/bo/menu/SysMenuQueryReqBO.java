package com.zenronix.nbchat.admin.api.bo.menu;

import lombok.Data;

import java.io.Serializable;

/**
 * 系统菜单查询请求
 */
@Data
public class SysMenuQueryReqBO implements Serializable {
}
