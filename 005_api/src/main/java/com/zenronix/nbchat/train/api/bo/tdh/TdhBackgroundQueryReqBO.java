package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 背景查询/保存请求，保存时逐项处理 urlList
 */
@Data
public class TdhBackgroundQueryReqBO extends BasePageInfo implements Serializable {

    /**
     * 来源类型，0：默认背景，1：用户背景
     */
    private String sourceType;
    /**
     * 背景id
     */
    private String objectId;
    /**
     * 类型（背景）
     */
    private String category;
    /**
     * 背景名称
     */
    private String name;
    /**
     * 用户编码
     */
    private String userId;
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
     * 创建时间
     */
    private Date createTime;
    /**
     * 排序顺序
     */
    private Short orderIndex;
    /**
     * 来源
     */
    private String objectSource;
    /**
     * 是否可用 0-不可用 1-可用
     */
    private String isValid;
    /**
     * 第一帧图片路径
     */
    private String firstFrame;
    /**
     * 批量保存的背景
     */
    private List<TdhBackgroundUrlBO> urlList;
}
