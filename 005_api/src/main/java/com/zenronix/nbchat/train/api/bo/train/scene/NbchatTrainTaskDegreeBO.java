package com.zenronix.nbchat.train.api.bo.train.scene;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 学习任务证书，同时作为证书查询、统计的条件
 */
@Data
public class NbchatTrainTaskDegreeBO extends BasePageInfo implements Serializable {

    /**
     * 证书ID
     */
    private String id;
    /**
     * 任务ID
     */
    private String taskId;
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
    /**
     * 渠道 userClient 为用户前台请求
     */
    private String channelCode;
    /**
     * 部门名称
     */
    private String deptName;
    /**
     * 岗位名称
     */
    private String postName;
    /**
     * 发放机构名称
     */
    private String targetName;
    /**
     * 证书描述
     */
    private String degreeDesc;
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
