package com.zenronix.nbchat.robot.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 研究分析-应用(nbchat_research_app)
 */
@Data
public class NbchatResearchApp {
    private String appId; //应用id
    private String appName; //应用名称
    private String appDesc; //应用描述
    private String appTag; //应用标签
    private String appType; //应用类型
    private String robotType; //智能体类型
    private String category; //应用分类
    private String avatarImg; //头像
    private String bizIds; //业务项id【多个】
    private String tenantCode; //所属租户
    private String userId; //创建人
    private String isValid; //是否有效
    private String isShare; //是否共享
    private String appSource; //来源
    private String allowGuest; //是否开通访客
    private String guestUrl; //访客接入地址
    private String allowApi; //是否开通api调用
    private String apiUrl; //Api接入地址
    private Integer chatTurn; //智能问答，聊天轮数
    private String appConfig; //智能体（应用）配置
    private String publishState; //发布状态
    private String multiSession; //是否多会话
    private Date createTime; //创建日期
    private Date updateTime; //更新日期
}
