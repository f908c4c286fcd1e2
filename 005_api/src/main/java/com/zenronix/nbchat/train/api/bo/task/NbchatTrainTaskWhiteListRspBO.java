package com.zenronix.nbchat.train.api.bo.task;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 学习任务白名单
 */
@Data
public class NbchatTrainTaskWhiteListRspBO implements Serializable {

    /**
     * 主键
     */
    private Integer id;
    /**
     * 租户编码
     */
    private String tenantCode;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 创建时间
     */
    private Date createTime;
}
