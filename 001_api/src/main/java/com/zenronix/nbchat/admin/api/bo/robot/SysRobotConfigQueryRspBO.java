package com.zenronix.nbchat.admin.api.bo.robot;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * @Description: 服务配置查询返回bo
 */
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class SysRobotConfigQueryRspBO implements Serializable {

    /**
     * 配置默认值
     */
    private String configValue;

    /**
     * 配置名称
     */
    private String configName;

    /**
     * 输入字符上限
     */
    private Integer maxChars;

    /**
     * 配置列表
     */
    @Builder.Default
    private Set<SysRobotKvConfigBO> configList = new LinkedHashSet<>();
}
