package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;

/**
 * 批量保存背景时的一项：有 objectId 时更新，否则新增
 */
@Data
public class TdhBackgroundUrlBO implements Serializable {

    /**
     * 背景id
     */
    private String objectId;
    /**
     * 背景名称
     */
    private String name;
    /**
     * 类型（背景）
     */
    private String category;
    /**
     * 对象存储链接
     */
    private String objectUrl;
    /**
     * 对象大小
     */
    private String objectSize;
    /**
     * 背景格式
     */
    private String objectType;
    /**
     * 排序顺序
     */
    private Short orderIndex;
    /**
     * 第一帧图片路径
     */
    private String firstFrame;
}
