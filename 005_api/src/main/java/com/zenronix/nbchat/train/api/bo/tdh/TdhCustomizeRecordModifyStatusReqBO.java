/*
 * Serializable request holder for changing a customization record's status by order number,
 * inheriting BaseInfo's fields; Lombok @Data generates its accessors.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;

@Data
public class TdhCustomizeRecordModifyStatusReqBO extends BaseInfo implements Serializable {
    private String vipFlag;
    @ParamNotEmpty(message = "订单号不能为空")
    private String orderNo;
    @ParamNotEmpty(message = "定制类型不能为空")
    private String customizeType;
    @ParamNotEmpty(message = "定制状态不能为空")
    private String customizeStatus;
    private String voiceUrl;
    private String voiceDemo;
    private String volcId;
    private String tdhImg;
    private String originImage;
}
