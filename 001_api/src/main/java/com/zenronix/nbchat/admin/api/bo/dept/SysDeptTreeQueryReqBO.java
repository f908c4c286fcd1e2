/*
 * Request filter for a department tree query built on BaseInfo: it keeps the caller's tenantCode
 * apart from the targetTenant being queried, caps depth with maxLevel, and takes deptId as either
 * the department or its parent, with filterId for filtering.
 */
package com.zenronix.nbchat.admin.api.bo.dept;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;

@Data
public class SysDeptTreeQueryReqBO extends BaseInfo implements Serializable {
    
    /**
     * 层级
     */
    private Integer level;
    /**
     * 当前用户的租户标识
     */
    private String tenantCode;
    /**
     * 目标用户的租户标识
     */
    private String targetTenant;
    /**
     * 层级树最大层级数
     */
    private Integer maxLevel;
    /**
     * 状态
     */
    private String status;
    /**
     * 部门ID/父部门ID
     */
    private String deptId;
    /**
     * 部门ID（用于过滤）
     */
    private String filterId;
}
