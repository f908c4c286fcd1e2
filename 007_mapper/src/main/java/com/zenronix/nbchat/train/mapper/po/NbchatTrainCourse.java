package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.util.Date;

@Data
public class NbchatTrainCourse {
    /***
     * 发布形式
     */
    private String courseType;
    /***
     * 训练任务生成失败描述
     */
    private String taskFailDesc;
    /***
     * 所属岗位
     */
    private String majorId;
    /***
     * 课程PDF文件
     */
    private String courseFileUrl;
    /***
     * 转换状态；0:转换中 1:转换成功 -1:转换失败
     */
    private String courseState;
    /***
     * 场景模拟状态；0:生成中 1:生成成功 -1:生成失败
     */
    private String sceneState;
    /***
     * 试卷状态；0:生成中 1:生成成功 -1:生成失败；新增状态；20:生成中 -20:生成失败 ；识别试卷数量设置为0时,试卷状态为未生成为 -21
     */
    private String testPaperState;
    /***
     * 步骤拆解状态 -1:生成失败 0:待生成 10:生成中 20:生成成功
     */
    private String stepState;
    /***
     * 训练任务状态
     */
    private String taskState;
    /***
     * 快速了解课程的视频讲解
     */
    private String fastStudyVideo;
    /***
     * 所属部门
     */
    private String deptId;
    /***
     * 视频地址
     */
    private String videoUrl;
    /***
     * 视频封面
     */
    private String videoImg;
    /***
     * 语音地址
     */
    private String voiceUrl;
    /***
     * 课程id
     */
    private String courseId;
    /***
     * 课程名称
     */
    private String courseName;
    /***
     * 课程描述
     */
    private String courseDesc;
    /***
     * 课程来源；1:我的  2:找培训
     */
    private Short courseSource;
    /***
     * 标签
     */
    private String labels;
    /***
     * 分类字典
     */
    private String category;
    /***
     * 分类字典（二级）
     */
    private String category2;
    /***
     * 课程头像
     */
    private String imgAvatar;
    /***
     * 租户标识
     */
    private String tenantCode;
    /***
     * 创建人id
     */
    private String userId;
    /***
     * 创建时间
     */
    private Date createTime;
    /***
     * 更新时间
     */
    private Date updateTime;
    /***
     * 是否展示
     */
    private String isShow;
    /***
     * 是否有效
     */
    private String isValid;
    /***
     * 排序字段
     */
    private Integer orderIndex;
    /***
     * 扩展信息
     */
    private String extInfo;
    /***
     * 学时
     */
    private Float classHour;
    /***
     * 视频来源
     */
    private Integer videoSource;
}
