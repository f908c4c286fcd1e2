package com.zenronix.nbchat.train.api.bo.template;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 视频布局；保存时 targetTenantCode 为目标租户（public 表示公共布局）
 */
@Data
public class TdhTemplateLayoutBO extends BaseInfo implements Serializable {

    /**
     * 布局ID
     */
    private String layoutId;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 布局来源
     */
    private String layoutSource;
    /**
     * 布局状态
     */
    private String layoutState;
    /**
     * 是否VIP专属
     */
    private String vipFlag;
    /**
     * 排序
     */
    private Integer orderIndex;
    /**
     * 是否有效
     */
    private String isValid;
    /**
     * 创建人
     */
    private String createBy;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 更新人
     */
    private String updateBy;
    /**
     * 更新时间
     */
    private Date updateTime;
}
