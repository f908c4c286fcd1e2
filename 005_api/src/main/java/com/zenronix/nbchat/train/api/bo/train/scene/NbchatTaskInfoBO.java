package com.zenronix.nbchat.train.api.bo.train.scene;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 学习任务分析：任务及其参训人数、完成人数和完成率
 */
@Data
public class NbchatTaskInfoBO implements Serializable {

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
     * 岗位名称
     */
    private String postName;
    /**
     * 部门名称
     */
    private String deptName;
    /**
     * 参训人数
     */
    private int targetUserCount;
    /**
     * 完成人数
     */
    private int finishUserCount;
    /**
     * 完成率
     */
    private String finishRate;
}
