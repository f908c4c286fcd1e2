package com.zenronix.nbchat.robot.api.bo.research.app;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 研究应用查询请求
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ResearchAppQueryRequest extends BasePageInfo implements Serializable {

    /**
     * 应用id
     */
    private String appId;

    /**
     * 应用名称
     */
    private String appName;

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
     * 发布状态
     */
    private String publishState;

    /**
     * 是否多会话
     */
    private String multiSession;

    /**
     * 来源
     */
    private String appSource;

    /**
     * 关键词搜索
     */
    private String keyword;
}
