/*
 * Returns a creation record to callers as a Serializable bean whose accessors, equals, hashCode
 * and toString come from Lombok's @Data. Unlike the request class, it adds name and updateTime and
 * drops courseId, sectionId, creationType and version. It also has no paging base.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 教研创作记录实体类
 */
@Data
public class TdhCreationRecordRspBO implements Serializable {
    /**
     * This value is the same as the request class's, which is allowed because serialization checks
     * the UID per class, not across classes.
     */
    private static final long serialVersionUID = 453296879570050790L;

    /**
     * 教研创作记录id
     */
    private String creationId;
    /**
     * 租户编码
     */
    private String tenantCode;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 创作名称
     */
    private String name;
    /**
     * 创作记录名称
     */
    private String creationName;
    /**
     * 创作记录配置信息
     */
    private String creationConfig;

    /**
     * 创作记录内容
     */
    private String creationContent;
    /**
     * 创作次数
     */
    private Integer partCount;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 更新时间
     */
    private Date updateTime;
    /**
     * 排序序号
     */
    private Integer orderIndex;
    /**
     * 创作记录状态（0.生成中1.生成成功 2.生成失败）
     */
    private String creationState;
    /**
     * 是否有效
     */
    private String isValid;
    /**
     * 是否共享（0.私有 1.公共 2.共享）
     */
    private String isShare;
    /**
     * 预览链接
     */
    private String previewUrl;
    /**
     * 创作记录来源
     */
    private String creationSource;

    /**
     * 导出文件路径
     */
    private String fileUrl;
}
