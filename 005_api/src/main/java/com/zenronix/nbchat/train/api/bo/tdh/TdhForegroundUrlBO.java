package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;

/**
 * 批量保存前景时的一项：有 objectId 时更新，否则新增
 */
@Data
public class TdhForegroundUrlBO implements Serializable {

    /**
     * 主键
     */
    private String objectId;
    /**
     * 名称
     */
    private String name;
    /**
     * 分类
     */
    private String category;
    /**
     * 对象存储链接
     */
    private String objectUrl;
    /**
     * 格式
     */
    private String objectType;
    /**
     * 标签
     */
    private String tag;
    /**
     * 是否循环
     */
    private String sloop;
    /**
     * 配置
     */
    private String objectConfig;
    /**
     * 缩略图
     */
    private String thumbnail;
    /**
     * 预览地址
     */
    private String previewUrl;
    /**
     * 时长
     */
    private Integer duration;
    /**
     * 排序
     */
    private Integer orderIndex;
}
