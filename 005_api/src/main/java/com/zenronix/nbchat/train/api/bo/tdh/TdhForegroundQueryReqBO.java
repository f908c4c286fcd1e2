package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 前景查询/保存请求，保存时逐项处理 urlList
 */
@Data
public class TdhForegroundQueryReqBO extends BasePageInfo implements Serializable {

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
    /**
     * 批量保存的前景
     */
    private List<TdhForegroundUrlBO> urlList;
}
