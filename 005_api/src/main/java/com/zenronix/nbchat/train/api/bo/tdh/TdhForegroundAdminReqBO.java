package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 运营平台保存前景（片头片尾）配置请求
 */
@Data
public class TdhForegroundAdminReqBO extends BaseInfo implements Serializable {

    /**
     * 主键
     */
    private String objectId;
    /**
     * 用户ID
     */
    private String userId;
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
     * 来源
     */
    private String objectSource;
    /**
     * 状态
     */
    private String tpState;
    /**
     * 是否有效
     */
    private String isValid;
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
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 目标租户，public 表示公共配置
     */
    private String targetTenant;
}
