package com.zenronix.nbchat.admin.api.bo.menu;

import lombok.Data;

import java.io.Serializable;

/**
 * 添加/修改菜单请求
 */
@Data
public class SysMenuSaveReqBO implements Serializable {
}
