package com.zenronix.nbchat.admin.api.bo.dept;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

/**
 * 查询部门用户信息请求对象
 */
@Data
public class SysDeptUserQueryReqBO extends BasePageInfo implements Serializable {

    /**
     * 主键
     */
    private Integer id;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 指定租户code
     */
    @NotBlank(message = "指定租户不能为空")
    private String targetTenantCode;

    /**
     * 目标用户uid
     */
    private String targetUid;

    /**
     * 租户code
     */
    private String tenantCode;

    /**
     * 加入方式
     */
    private String joinType;

    /**
     * 关键字
     */
    private String keyWords;

    /**
     * 部门id
     */
    private String deptId;

    /**
     * 部门范围
     */
    private String deptScope;

    /**
     * 排序
     */
    private String sort;

}
