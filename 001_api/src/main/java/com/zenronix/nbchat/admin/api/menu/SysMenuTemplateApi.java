package com.zenronix.nbchat.admin.api.menu;

import com.zenronix.nbchat.admin.api.bo.menu.SysMenuTplBO;
import com.zenronix.nbchat.admin.api.bo.menu.SysMenuTplQueryReqBO;
import com.zenronix.nbchat.admin.api.bo.menu.SysMenuTplSaveReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 系统菜单模板 Api
 */
public interface SysMenuTemplateApi {
    /**
     * 查询菜单模板列表
     */
    RspList<SysMenuTplBO> getTemplates(SysMenuTplQueryReqBO req);

    /**
     * 获取模板详情
     */
    Rsp getTemplate(SysMenuTplQueryReqBO req);

    /**
     * 新增/修改 菜单模板
     */
    Rsp saveTemplate(SysMenuTplSaveReqBO req);

    /**
     * 删除模板
     */
    Rsp deleteTemplate(String id);
}
