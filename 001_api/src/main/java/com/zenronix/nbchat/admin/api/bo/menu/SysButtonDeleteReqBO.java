/*
 * Holds the menu code and button code that together pick one button to delete; both fields carry
 * @ParamNotEmpty.
 */
package com.zenronix.nbchat.admin.api.bo.menu;

import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;

@Data
public class SysButtonDeleteReqBO implements Serializable {

    @ParamNotEmpty
    private String menuCode;


    @ParamNotEmpty
    private String buttonCode;
}
