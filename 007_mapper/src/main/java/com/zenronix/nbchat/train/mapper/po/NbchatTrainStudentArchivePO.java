/*
 * Student profile within a tenant and department, with contact and identity details, join method,
 * points balance and project. entryTime is a yyyy-MM-dd string while createTime is a Date, so the
 * two need different handling when compared or formatted.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 学员档案
 */
@Data
public class NbchatTrainStudentArchivePO implements Serializable {

    private static final long serialVersionUID = 1799066001726723938L;

    /**
     * 学员记录ID
     */
    private String id;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 部门ID
     */
    private String deptId;

    /**
     * 姓名
     */
    private String userRealityName;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 性别
     */
    private String gender;

    /**
     * 身份证号
     */
    private String idCard;

    /**
     * 加入方式
     */
    private String joinType;

    /**
     * 积分余额
     */
    private Integer balanceScore;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 入职时间 yyyy-MM-dd
     */
    private String entryTime;

    /**
     * 项目名称
     */
    private String projectName;
}
