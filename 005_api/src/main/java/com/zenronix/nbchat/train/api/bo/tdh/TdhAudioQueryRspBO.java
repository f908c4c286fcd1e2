package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 背景音乐信息
 */
@Data
public class TdhAudioQueryRspBO implements Serializable {

    /**
     * 主键
     */
    private String objectId;
    /**
     * 所属租户编码
     */
    private String tenantCode;
    private String userId;
    /**
     * 类型
     */
    private String category;
    /**
     * 名称
     */
    private String objectName;
    /**
     * 对象存储链接
     */
    private String objectUrl;
    /**
     * 格式
     */
    private String objectType;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 时长
     */
    private Integer duration;
    /**
     * 排序顺序
     */
    private Integer orderIndex;
    /**
     * 来源
     */
    private String objectSource;
    /**
     * 是否可用 0-不可用 1-可用
     */
    private String isValid;
    /**
     * 使用场景：聊天/直播/拍摄 多个场景中间用英文逗号分隔
     */
    private String scene;
    /**
     * 声音风格 多个中间用英文逗号分隔
     */
    private String style;
    /**
     * 声音标签 多个中间用英文逗号分隔
     */
    private String tags;
    /**
     * 优先级
     */
    private Integer priority;
    /**
     * 自定义标签
     */
    private String customTag;
    /**
     * 封面链接
     */
    private String coverUrl;
    /**
     * 是否VIP专属 0-否 1-是
     */
    private String vipFlag;
    /**
     * 原始文件名
     */
    private String originalName;
    /**
     * 指定租户Code
     */
    private String specifyTenantCode;
}
