/*
 * Links one template code to one menu code, with every button code for that menu kept together in
 * the single string buttonCodes.
 */
package com.zenronix.nbchat.admin.api.bo.menu;

import lombok.Data;

import java.io.Serializable;

@Data
public class SysMenuTplRelBO implements Serializable {

    /**
     * 主键id
     */
    private Integer id;

    /**
     * 模板编码
     */
    private String tplCode;

    /**
     * 菜单编码
     */
    private String menuCode;

    /**
     * 按钮编码集合
     */
    private String buttonCodes;

}
