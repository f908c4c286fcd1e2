package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * @description: 用户增强信息使用明细
 */
@Data
public class NbchatUserAssistDetail {

    /**
     * id
     */
    private Long id;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 增强记录id，追溯使用来源
     */
    private String assistId;

    /**
     * 配额使用时间
     */
    private Date assistTime;

}
