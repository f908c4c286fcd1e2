/*
 * Holds a creation record's fields as a request object, and extends BasePageInfo so one object
 * carries the record fields plus whatever that base holds. Lombok's @Data generates accessors,
 * equals, hashCode and toString. By Lombok's default these compare only the fields declared here,
 * not inherited ones. State and flag codes are held as strings, so callers pass the listed codes
 * as text.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * (TdhCreationRecord)实体类
 */
@Data
public class TdhCreationRecordReqBO  extends BasePageInfo implements Serializable {
    /**
     * A fixed value lets Java serialization keep accepting earlier serialized forms after
     * compatible field changes.
     */
    private static final long serialVersionUID = 453296879570050790L;

    /**
     * 创作记录id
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
     * 课程id
     */
    private String  courseId;
    /**
     * 课时id
     */
    private String sectionId;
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
     * 创作记录类型
     */
    private String creationType;

    /**
     * 导出文件路径
     */
    private String fileUrl;

    /**
     * 版本控制用，更新草稿时与已保存的版本比对
     */
    private Long version;
}
