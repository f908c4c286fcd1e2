/*
 * Serializable Lombok bean for one AI-generated PPT, Word or Excel creation, holding upload
 * references, generated content, share and validity flags, timestamps and generation progress.
 * Lombok's @Data generates the accessors, equals, hashCode and toString, and Jackson writes both
 * dates as "yyyy-MM-dd HH:mm:ss" in GMT+8.
 */
package com.zenronix.nbchat.train.mapper.po;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 记录用户通过AI生成的PPT、Word、Excel的基本信息
 * PptCreationRecord
 **/
@Data
public class PptCreationRecord implements Serializable {
    /**
     * Changing this value makes Java serialization reject instances serialized under the old value
     * with InvalidClassException.
     */
    private static final long serialVersionUID=-86888953164651196L;
    /**
     * PPT类型
     */
    private String pptType;

    /**
     * List form of pptType; nothing in this class keeps the list and the single value in step.
     */
    private List<String> pptTypes;
    /**
     * ppt style样式
     */
    private String layout;
    /**
     * 用户上传文件的URL
     */
    private String fileUrl;
    /**
     * 用户上传文件到大模型的ID
     */
    private String fileId;
    /**
     * 用户上传文件内容生成向量
     */
    private String fileVector;
    /**
     * AI生成的PPT的ID
     */
    private String pptId;
    /**
     * 租户编号
     */
    private String tenantCode;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 主题ID
     */
    private String themeId;
    /**
     * 创作名称
     */
    private String creationName;
    /**
     * 创作标题内容
     */
    private String titleContent;
    /**
     * 文档详细信息，用于存放创作完成的文档详细信息，大纲+内容
     */
    private String creationContent;

    /**
     * 内容类型
     * ppt：编辑纯ppt
     * ppt_w：编辑ppt内容
     * word：编辑纯word
     * excel：编辑纯excel
     */
    private String creationType;

    /**
     * 编辑ppt时ppt的页数
     */
    private Integer partCount;

    /**
     * 用于存储从数据库查询出来的ppt大纲+内容
     */
    private String aiContent;

    private String previewUrl;

    /**
     * 是否被删除
     */
    private String isValid;

    /**
     * 是否被共享,Y共享，N没有共享
     */
    private String isShare;

    /**
     * 记录创建时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;

    /**
     * 记录更新时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date updateTime;

    /**
     * 当status = 1，2的时候，查看当前处于哪种加载状态
     */
    private Integer processCount;

    /**
     * 文档生成状态
     */
    private Integer status;
    /**
     * 创作状态列表，用于查询使用
     */
    private List<Integer> statusList;

    /**
     * Held separately from status, and this class enforces no link between the two values.
     */
    private Integer pptStatus;

    /**
     * 创作来源
     */
    private String createSource;
}
