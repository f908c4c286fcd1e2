package com.zenronix.nbchat.train.api.bo.train.scene;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 学习任务，同时作为学习任务的查询条件
 */
@Data
public class NbchatTrainTaskBO extends BasePageInfo implements Serializable {

    /**
     * 任务ID
     */
    private Integer id;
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
    /**
     * 指定参训人员ID
     */
    private List<String> targetUserIds;
    /**
     * 指定参训人员信息
     */
    private List<JSONObject> targetUserInfoList;
    /**
     * 部门名称
     */
    private String deptName;
    /**
     * 岗位名称
     */
    private String postName;
    /**
     * 学习课程数量
     */
    private Integer taskCount;
    /**
     * 任务创建人姓名
     */
    private String createUserName;
    /**
     * 任务最后更新人姓名
     */
    private String updateUserName;
    /**
     * 课程类型 normal 学习视频课程  exam 课后测试课程
     */
    private String courseType;
}
