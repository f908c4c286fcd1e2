package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;

/**
 * 订单价格变更请求信息实体类
 * @className TdhCustomizeRecordPriceChangeReqBO
 */
@Data
public class TdhCustomizeRecordPriceChangeReqBO extends BaseInfo implements Serializable {
    /**
     * 订单号
     */
    @ParamNotEmpty(message="订单号不能为空")
    private String orderNo;

    /**
     * 订单价格
     */
    @ParamNotEmpty(message="订单价格不能为空")
    private Integer orderPrice;

}
