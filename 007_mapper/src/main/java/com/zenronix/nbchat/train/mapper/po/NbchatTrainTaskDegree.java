/*
 * A certificate issued to one user for a training task, with the holder's name, phone, department
 * and post copied onto the row. It stores the issue date and validity in months, and status "1"
 * means valid while "2" means expired. taskId is a String, while NbchatTrainTask uses an Integer
 * id, so values passed between them need converting.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 培训任务证书表实体
 */
@Data
public class NbchatTrainTaskDegree implements Serializable {

    private static final long serialVersionUID = -294181365819449435L;

    /**
     * 证书ID
     */
    private String id;

    /**
     * 任务ID
     */
    private String taskId;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 用户姓名
     */
    private String userName;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 部门ID
     */
    private String deptId;

    /**
     * 岗位ID
     */
    private String postId;

    /**
     * 证书名称
     */
    private String degreeName;

    /**
     * 有效期(月)
     */
    private Integer validityPeriod;

    /**
     * 颁发日期
     */
    private Date issueDate;

    /**
     * 证书地址
     */
    private String degreeUrl;

    /**
     * 状态 1-有效 2-过期
     */
    private String status;

    /**
     * 发放机构ID
     */
    private String targetId;

    /**
     * 是否支持下级部门
     */
    private String supportSubDept;
}
