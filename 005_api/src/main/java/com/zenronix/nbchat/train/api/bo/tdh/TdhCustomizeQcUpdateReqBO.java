package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 运营平台更新定制质检状态请求
 */
@Data
public class TdhCustomizeQcUpdateReqBO extends BaseInfo implements Serializable {

    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 质检状态
     */
    private String qcStatus;
    /**
     * 质检说明
     */
    private String qcDesc;
    /**
     * 使用的质检稿模板ID，模板使用次数加一
     */
    private List<Integer> qcIds;
}
