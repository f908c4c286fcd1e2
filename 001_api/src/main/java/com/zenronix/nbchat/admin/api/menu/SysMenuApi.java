/*
 * Declares menu administration operations: listing menus for a query, saving a menu through one
 * call that covers both add and update, deleting a menu by id, and saving or deleting buttons.
 * Every operation returns an Rsp or RspList wrapper.
 */
package com.zenronix.nbchat.admin.api.menu;

import com.zenronix.nbchat.admin.api.bo.menu.SysButtonDeleteReqBO;
import com.zenronix.nbchat.admin.api.bo.menu.SysButtonSaveReqBO;
import com.zenronix.nbchat.admin.api.bo.menu.SysMenuQueryReqBO;
import com.zenronix.nbchat.admin.api.bo.menu.SysMenuSaveReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

public interface SysMenuApi {
    
    
    /**
     * 获取系统菜单列表
     */
    RspList getMenus(SysMenuQueryReqBO params);

    /**
     * 添加/修改 菜单
     */
    Rsp saveMenu(SysMenuSaveReqBO params);

    /**
     * 删除菜单
     */
    Rsp deleteMenu(String id);

    /**
     * 保存按钮
     */
    Rsp saveButton(SysButtonSaveReqBO params);

    /**
     * 删除按钮
     */
    Rsp deleteButton(SysButtonDeleteReqBO params);
}
