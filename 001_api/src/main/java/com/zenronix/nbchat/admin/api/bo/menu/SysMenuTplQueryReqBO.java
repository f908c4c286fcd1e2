/*
 * Holds template code, name and type values next to whatever BasePageInfo carries, for looking up
 * menu templates.
 */
package com.zenronix.nbchat.admin.api.bo.menu;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;

@Data
public class SysMenuTplQueryReqBO extends BasePageInfo implements Serializable {

    private String tplCode;

    private String tplName;

    private String tplType;

}
