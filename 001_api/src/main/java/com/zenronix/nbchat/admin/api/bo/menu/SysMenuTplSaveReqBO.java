/*
 * Carries a template's code, name, type and remark with its list of menu relations. Each relation
 * is a SysMenuTplRelBO that pairs one menu with its button codes.
 */
package com.zenronix.nbchat.admin.api.bo.menu;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SysMenuTplSaveReqBO implements Serializable {

    /**
     * 模板编码
     */
    private String tplCode;

    /**
     * 模板名称
     */
    private String tplName;

    /**
     * 模板类型
     */
    private String tplType;

    /**
     * 备注
     */
    private String remark;

    /**
     * 菜单按钮关系
     */
    private List<SysMenuTplRelBO> menuRels;

}
