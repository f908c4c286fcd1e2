package com.zenronix.nbchat.robot.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 研究分析-专业域(nbchat_research_major)
 */
@Data
public class NbchatResearchMajor {
    private String majorId; //专业ID
    private String userId; //用户Id
    private String majorName; //专业名称
    private String tenantCode; //租户编码
    private String majorDesc; //专业描述
    private Integer orderIndex; //排序
    private String isValid; //是否可用
    private String isShow; //是否在首页展示
    private String category; //科组类型
    private Integer majorSource; //专业来源
    private String majorAvatar; //专业形象
    private String robotType; //专业机器人类型
    private String embedType; //类型
    private String embedModel; //向量模型
    private String collectionName; //向量库集合名称
    private String majorConfig; //专业配置 JSON字符串
    private Date createTime; //创建时间
    private Date updateTime; //更新时间
}
