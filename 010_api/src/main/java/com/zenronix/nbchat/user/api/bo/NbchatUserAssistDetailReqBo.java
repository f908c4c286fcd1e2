/*
 * Describes an assistant to set up for a user: its type, business code, status, a needed amount,
 * and an activation period from startTime to endTime.
 */
package com.zenronix.nbchat.user.api.bo;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class NbchatUserAssistDetailReqBo  extends BaseInfo implements Serializable {

    private String userId;

    /**
     * 所属父租户标识
     */
    private String tenantCode;

    /**
     * 助理编码
     */
    private String assistId;

    /**
     * 助理类型
     */
    private String assistType;

    /**
     * 需求数值
     */
    private Integer needNum;

    /**
     * 业务编码
     */
    private String busiType;

    /**
     * 助理状态
     */
    private String assistStatus;

    /**
     * 开通开始时间
     */
    private Date startTime;
    /**
     * 开通结束时间
     */
    private Date endTime;
}
