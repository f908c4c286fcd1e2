/*
 * Training task: name, enabled status, active window, target posts, whether sub-departments count,
 * and the certificate settings with validity in months. postId packs several post ids into one
 * comma-separated string, such as "12,15", which callers split on ','. The last five fields are
 * query inputs (department and user filters and their id lists), not task columns. @Builder needs
 * the all-args constructor, and the no-args constructor lets the class also be created empty and
 * filled through setters.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 培训任务表实体
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class NbchatTrainTask implements Serializable {

    /**
     * Keeps serialized tasks readable while the field set stays compatible.
     */
    private static final long serialVersionUID = 3943365486725211624L;

    /**
     * 任务ID
     */
    private Integer id;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 任务名称
     */
    private String taskName;

    /**
     * 启用状态
     */
    private String startStatus;

    /**
     * 开始时间
     */
    private Date startTime;

    /**
     * 结束时间
     */
    private Date endTime;

    /**
     * 岗位ID，多个用英文逗号分隔
     */
    private String postId;

    /**
     * 是否支持下级部门
     */
    private String supportSubDept;

    /**
     * 是否颁发证书
     */
    private String isDegree;

    /**
     * 证书名称
     */
    private String degreeName;

    /**
     * 证书描述
     */
    private String degreeDesc;

    /**
     * 证书有效期(月)
     */
    private Integer degreeValidity;

    /**
     * 创建人
     */
    private String createUser;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新人
     */
    private String updateUser;

    /**
     * 更新时间
     */
    private Date updateTime;

    /**
     * 部门ID(查询条件)
     */
    private String deptId;

    /**
     * 用户ID(查询条件)
     */
    private String userId;

    /**
     * 部门ID列表(查询条件)
     */
    private List<String> deptIds;

    /**
     * 所在部门ID列表(查询条件)
     */
    private List<String> atDeptIds;

    /**
     * 目标部门ID列表(查询条件)
     */
    private List<String> targetIds;
}
