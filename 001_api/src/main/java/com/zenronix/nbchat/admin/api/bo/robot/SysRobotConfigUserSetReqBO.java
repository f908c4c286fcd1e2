package com.zenronix.nbchat.admin.api.bo.robot;

import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import com.zenronix.nicc.dc.base.annotions.ParamNotNull;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 普通用户修改自己的设置
 */
@Data
public class SysRobotConfigUserSetReqBO implements Serializable {

    /**
     * 当前用户id
     */
    @ParamNotEmpty
    private String userId;

    /**
     * 当前用户所属租户
     */
    @ParamNotEmpty
    private String tenantCode;

    /**
     * 配置id
     */
    @ParamNotEmpty
    private String configId;

    /**
     * 配置类型
     */
    @ParamNotEmpty
    private String configType;

    /**
     * 配置的值
     */
    @ParamNotEmpty
    private String configValue;

    /**
     * 选择的值
     */
    @ParamNotNull
    private List<String> configList;

}
