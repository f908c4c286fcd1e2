/*
 * Carries one research major back to callers: its owner and tenant, name, description, display
 * order, visibility flags, avatar, robot and embed types, and creation and update times. Lombok's
 * @Data generates the accessors, equals, hashCode and toString.
 */
package com.zenronix.nbchat.robot.api.bo.research;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class NbchatResearchMajorRspBO implements Serializable {
    /**
     * A fixed serial version lets serialized copies stay readable after recompiling, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1681281095414L;

    /**
     * 用户Id
     */
    private String userId;

    /**
     * 专业ID
     */
    private String majorId;

    /**
     * 专业名称
     */
    private String majorName;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 专业描述
     */
    private String majorDesc;

    /**
     * 排序
     */
    private Integer orderIndex;

    /**
     * 是否可用
     */
    private String isValid;

    /**
     * 是否在首页展示
     */
    private String isShow;

    /**
     * 科组类型
     */
    private String category;

    /**
     * 专业来源
     */
    private Integer majorSource;

    /**
     * 专业形象
     */
    private String majorAvatar;

    /**
     * 专业机器人类型
     */
    private String robotType;

    /**
     * 类型
     */
    private String embedType;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;
}
