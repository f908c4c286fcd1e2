/*
 * Carries the input for saving a research app: its identity, display text, type, owning tenant and
 * user, access and publish flags, a free-form JSON configuration and a chat-turn count. Four
 * fields (appName, appType, tenantCode and userId) are marked ParamNotEmpty, and the others carry
 * no such mark. The flag fields are plain strings rather than booleans.
 */
package com.zenronix.nbchat.robot.api.bo.research.app;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

/**
 * Lombok generates the accessors, equals, hashCode and toString. Because callSuper is not set,
 * equals and hashCode compare only the fields declared here, not those inherited from BaseInfo.
 */
@Data
public class ResearchAppSaveRequest extends BaseInfo {
    /**
     * 应用ID
     */
    private String appId;

    /**
     * 应用名称
     */
    @ParamNotEmpty
    private String appName;

    /**
     * 简介
     */
    private String appDesc;

    /**
     * 标签
     */
    private String appTag;

    /**
     * 应用类型 必填
     */
    @ParamNotEmpty
    private String appType;

    /**
     * 智能体类型
     */
    private String robotType;

    /**
     * 分类
     */
    private String category;

    /**
     * 图标
     */
    private String avatarImg;

    /**
     * 业务ID
     */
    private String bizIds;

    /**
     * 租户编码
     */
    @ParamNotEmpty
    private String tenantCode;

    /**
     * 用户ID或工号
     */
    @ParamNotEmpty
    private String userId;

    /**
     * 是否启用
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
     * 是否允许游客
     */
    private String allowGuest;

    /**
     * 游客地址
     */
    private String guestUrl;

    /**
     * 是否允许API调用
     */
    private String allowApi;

    /**
     * API调用地址
     */
    private String apiUrl;

    /**
     * 是否发布
     */
    private String publishState;

    /**
     * 是否多轮对话
     */
    private String multiSession;

    /**
     * 应用配置
     */
    private JSONObject appConfig;

    /**
     * 聊天轮数
     */
    private Integer chatTurn;

}
