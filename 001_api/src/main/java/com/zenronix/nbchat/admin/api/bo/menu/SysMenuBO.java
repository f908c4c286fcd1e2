package com.zenronix.nbchat.admin.api.bo.menu;

import lombok.Data;

import java.io.Serializable;

/**
 * 菜单
 */
@Data
public class SysMenuBO implements Serializable {
}
