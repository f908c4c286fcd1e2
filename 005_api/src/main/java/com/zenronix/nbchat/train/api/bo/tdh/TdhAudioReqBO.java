package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 运营平台保存背景音乐请求：objectSource 为企业自定义时归属 specifyTenantCode（为空取当前租户），否则归属平台
 */
@Data
public class TdhAudioReqBO extends BaseInfo implements Serializable {

    /**
     * 主键
     */
    private String objectId;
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
