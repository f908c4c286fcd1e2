package com.zenronix.nbchat.admin.api.bo.menu;

import lombok.Data;

import java.io.Serializable;

/**
 * 菜单模板
 */
@Data
public class SysMenuTplBO implements Serializable {
}
