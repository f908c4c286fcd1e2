package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * @description: 用户增强记录
 */
@Data
public class NbchatUserAssist implements Serializable {

    /**
     * 标识增强记录唯一主键
     */
    private String assistId;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 增强类型
     */
    private String assistType;

    /**
     * 配额数额
     */
    private Integer needNum;

    /**
     * 业务类型
     */
    private String busiType;

    /**
     * 增强状态
     */
    private String assistStatus;

    /**
     * 配额开始有效时间
     */
    private Date startTime;

    /**
     * 配额过期时间
     */
    private Date endTime;

}
