/*
 * Carries tenant, user, course and section identifiers plus generation options for one-click video
 * creation, and also serves as a template filter. With autoCreateType 2 a catalogId is required,
 * while type 1 can leave it null; preview 1 keeps the result as a draft only.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;

/**
 * 一键生成视频（课程简介/章节）请求，同时作为视频模板的查询条件
 */
@Data
public class TdhAutoCreateBO implements Serializable {

    private String tenantCode;
    private String userId;
    private String courseId;
    private String sectionId;
    /**
     * 目录ID，生成章节视频时必填
     */
    private String catalogId;
    /**
     * 生成类型 1 视频概览  2 视频章节
     */
    private Integer autoCreateType;
    /**
     * 1 预览，只保存草稿
     */
    private Integer preview;
    /**
     * 模板类型
     */
    private Integer tmpType;
    /**
     * 目录数量
     */
    private Integer cataNum;
    /**
     * 要点数量
     */
    private Integer keyNum;
    /**
     * 清晰度
     */
    private String quality;
    /**
     * 分辨率
     */
    private String resolution;
    /**
     * 画面比例
     */
    private String size;
}
