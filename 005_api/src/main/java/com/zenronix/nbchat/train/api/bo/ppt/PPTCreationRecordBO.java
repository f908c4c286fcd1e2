package com.zenronix.nbchat.train.api.bo.ppt;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * PPT创建记录
 *
 */
@Data
public class PPTCreationRecordBO extends BasePageInfo implements Serializable {
    /**
     * 序列化
     */
    private static final long serialVersionUID = -86888953164651196L;
    /**
     * ppt类型
     */
    private String pptType;
    /**
     * 布局
     */
    private String layout;
    /**
     * 生成的文件地址
     */
    private String fileUrl;
    /**
     * 文件Id
     */
    private String fileId;
    /**
     * ppt Id
     */
    private String pptId;
    /**
     * 租户编码
     */
    private String tenantCode;
    /**
     * 用户Id
     */
    private String userId;
    /**
     * 主题Id
     */
    private String themeId;
    /**
     * 名字
     */
    private String creationName;
    /**
     * 生成的大纲
     */
    private String titleContent;
    /**
     * 创建的内容
     */
    private String creationContent;
    /**
     * 创建的创意
     */
    private String creationType;
    /**
     * 页数
     */
    private Integer partCount;
    /**
     * 原始内容
     */
    private String aiContent;
    /**
     * 预览图片展示地址
     */
    private String previewUrl;
    /**
     * 是否有效
     */
    private String isValid;
    /**
     * 是否共享
     */
    private String isShare;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 更新时间
     */
    private Date updateTime;
    /**
     * 共享给其他人
     */
    private String targetUid;
    /**
     * 共享给其他租户
     */
    private String targetTenant;
    /**
     * 是否收藏
     */
    private String star;
    /**
     * 是否热门/智脑专区
     */
    private String hot;
    /**
     * 标签(热门)
     */
    private String tag;
    /**
     * ppt类型列表，用于查询使用
     */
    private List<String> pptTypes;
    /**
     * 文档生成状态
     */
    private Integer status;
    /**
     * 创作状态列表，用于查询使用
     */
    private List<Integer> statusList;
    /**
     * ppt状态
     */
    private Integer pptStatus;
    /**
     * 场景
     */
    private String scene;
    /**
     * 主题风格
     */
    private String style;
    /**
     * 配色风格
     */
    private String color;
}
