package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nbchat.train.api.bo.VipItemBO;
import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 运营平台查询草稿列表请求，字段按名称复制到查询条件
 */
@Data
public class TdhCreationRecordAdminReqBO extends BasePageInfo implements Serializable {

    /**
     * 创建来源
     */
    private String createSource;
    /**
     * ppt Id
     */
    private String creationId;
    /**
     * PPT创建租户
     */
    private String targetTenant;
    /**
     * PPT创建人
     */
    private String targetUid;
    /**
     * 用户类型
     */
    private String userType;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 关键词
     */
    private String keyword;
    /**
     * 最小条数
     */
    private Integer partMinCount;
    /**
     * 最大条数
     */
    private Integer partMaxCount;
    /**
     * 创建开始时间
     */
    private Date createTimeStart;
    /**
     * 创建结束时间
     */
    private Date createTimeEnd;
    /**
     * 修改开始时间
     */
    private Date updateTimeStart;
    /**
     * 修改结束时间
     */
    private Date updateTimeEnd;
    /**
     * 生成状态
     */
    private String creationState;
    /**
     * 来源
     */
    private String creationSource;
    /**
     * 文档类型
     */
    private String creationType;
    /**
     * PPT范式
     */
    private String pptType;
    /**
     * 是否分享
     */
    private String isShare;
    /**
     * 是否付费
     */
    private Integer isPay;
    /**
     * 行业
     */
    private String industry;
    /**
     * VIP权益类型
     */
    private List<VipItemBO> vipTypes;
    /**
     * 是否有效
     */
    private String isValid;
}
