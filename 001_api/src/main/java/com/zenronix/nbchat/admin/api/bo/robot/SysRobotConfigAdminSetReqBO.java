package com.zenronix.nbchat.admin.api.bo.robot;

import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import com.zenronix.nicc.dc.base.annotions.ParamNotNull;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 服务管理员权限-设置服务配置请求参数
 */
@Data
public class SysRobotConfigAdminSetReqBO implements Serializable {

    /**
     * 配置类型
     */
    @ParamNotEmpty
    private String configType;

    /**
     * 配置id
     */
    @ParamNotEmpty
    private String configId;

    /**
     * 配置的值
     */
    private String configValue;

    /**
     * 选择的值
     */
    @ParamNotNull
    private List<String> configList;
}
