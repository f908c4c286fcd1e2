/*
 * Holds the filter values for selecting creation records in a single serializable object: identity
 * and user fields, a keyword, a minimum and maximum part count, creation and update time windows,
 * state and type flags, and a list of VIP item types. Each field is an object type, so any of them
 * can be left null.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field. With no
 * constructor declared, the default no-argument one remains, so callers set only the filters they
 * need.
 */
@Data
public class TdhCreationRecordSelectCondition implements Serializable {

    /**
     * The fixed serialVersionUID is checked when a serialized instance is read back. A mismatch
     * makes deserialization fail with InvalidClassException.
     */
    private static final long serialVersionUID = 453296879570050790L;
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
    private List<VipItem> vipTypes;
    /**
     * 是否有效
     */
    private String isValid;


}
