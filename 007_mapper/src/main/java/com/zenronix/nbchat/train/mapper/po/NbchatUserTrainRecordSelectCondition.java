package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.util.List;

/**
 * 用于构建查询用户学习记录的查询条件
 * NbchatUserTrainRecordSelectCondition
 **/
@Data
public class NbchatUserTrainRecordSelectCondition {
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 租户编号
     */
    private String tenantCode;
    /**
     * 课程ID
     */
    private String courseId;
    /**
     * 课程名称
     */
    private String courseName;
    /**
     * 培训状态
     * 0：未培训
     * 1：已培训
     * 2：培训中
     * 3：培训完成但没有生成试卷
     */
    private String trainState;
    /**
     * 考试状态
     * 0：未测验
     * 1：测验中
     * 2：测验完成
     */
    private String testState;
    /**
     * 课程状态
     * 01：课程学习记录
     * 02：PPT创作记录
     * 99：自定义内容
     */
    private String courseState;
    /**
     * 有效状态
     * Y：有效
     * N：无效（逻辑删除）
     */
    private String isValid;
    /**
     * 是否显示全部数据
     */
    private Boolean showAll;
    /**
     * 星标
     */
    private String star;
    /**
     * 课程类型
     */
    private List<String> courseTypes;
}
