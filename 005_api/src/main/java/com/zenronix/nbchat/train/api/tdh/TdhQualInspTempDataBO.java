package com.zenronix.nbchat.train.api.tdh;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 质检稿模板
 */
@Data
public class TdhQualInspTempDataBO extends BaseInfo implements Serializable {

    /**
     * 主键
     */
    private Integer id;
    /**
     * 模板名称
     */
    private String tempName;
    /**
     * 模板描述
     */
    private String tempDesc;
    /**
     * 分类编码
     */
    private String cateCode;
    /**
     * 使用次数
     */
    private Integer useCount;
    /**
     * 是否有效
     */
    private String isValid;
    /**
     * 创建人
     */
    private String createUser;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 更新人
     */
    private String updateUser;
    /**
     * 更新时间
     */
    private Date updateTime;
    /**
     * 当前用户ID
     */
    private String userId;
}
