package com.zenronix.nbchat.robot.api.bo.research.app;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 研究应用
 *
 */
@Data
public class ResearchAppBO implements Serializable {

    /**
     * 应用id
     */
    private String appId;

    /**
     * 应用名称
     */
    private String appName;

    /**
     * 应用描述
     */
    private String appDesc;

    /**
     * 应用标签
     */
    private String appTag;

    /**
     * 应用类型
     */
    private String appType;

    /**
     * 智能体类型
     */
    private String robotType;

    /**
     * 应用分类
     */
    private String category;

    /**
     * 头像
     */
    private String avatarImg;

    /**
     * 业务项id【多个】
     */
    private String bizIds;

    /**
     * 所属租户
     */
    private String tenantCode;

    /**
     * 创建人
     */
    private String userId;

    /**
     * 是否有效
     */
    private String isValid;

    /**
     * 是否共享
     */
    private String isShare;

    /**
     * 来源
     */
    private String appSource;

    /**
     * 是否开通访客
     */
    private String allowGuest;

    /**
     * 访客接入地址
     */
    private String guestUrl;

    /**
     * 是否开通api调用
     */
    private String allowApi;

    /**
     * Api接入地址
     */
    private String apiUrl;

    /**
     * 智能问答，聊天轮数
     */
    private Integer chatTurn;

    /**
     * 智能体（应用）配置
     */
    private String appConfig;

    /**
     * 发布状态
     */
    private String publishState;

    /**
     * 是否多会话
     */
    private String multiSession;

    /**
     * 创建日期
     */
    private Date createTime;

    /**
     * 更新日期
     */
    private Date updateTime;

}
