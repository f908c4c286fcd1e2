/*
 * Query result for one PPT creation record of a user in a tenant, carrying only the id, name,
 * owner and creation time.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * PPT制作记录查询结果
 */
@Data
public class NbchatPptDTO implements Serializable {

    private static final long serialVersionUID = 2007594753421577428L;

    /**
     * PPT ID
     */
    private String pptId;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 作品名称
     */
    private String creationName;

    /**
     * 创建时间
     */
    private Date createTime;
}
