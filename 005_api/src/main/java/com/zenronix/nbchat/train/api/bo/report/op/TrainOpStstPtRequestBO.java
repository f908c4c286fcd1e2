/*
 * Paged operations report request with a user and a time range; Lombok @Data keeps the field
 * initializer, so isDate is false on each new instance until a caller sets it.
 */
package com.zenronix.nbchat.train.api.bo.report.op;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 运营报表请求
 */
@Data
public class TrainOpStstPtRequestBO extends BasePageInfo implements Serializable {

    private String userId;
    /**
     * 查询租户列表时是否按租户创建时间过滤，默认不过滤
     */
    private Boolean isDate = false;
    private Date startTime;
    private Date endTime;
}
