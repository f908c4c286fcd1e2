package com.zenronix.nbchat.admin.api.bo;

import lombok.Data;

/**
 * 员工号绑定信息
 */
@Data
public class NbchatSysJobNoBindInfo {

    /**
     * 员工编号
     */
    private String jobNo;

    /**
     * 员工名称
     */
    private String name;

    /**
     * 绑定状态
     */
    private String bindStatus;
}
