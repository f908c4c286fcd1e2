package com.zenronix.nbchat.admin.api.bo.robot;

import lombok.Data;

import java.io.Serializable;

/**
 * @Description: 服务的键值对配置项bo
 */
@Data
public class SysRobotKvConfigBO implements Serializable {

    /**
     * 展示名称
     */
    private String robotName;

    /**
     * 配置值，可能是integer值，字符串值等
     */
    private String robotValue;

    /**
     * 输入字符限制
     */
    private Integer maxChars;

}
