package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;

/**
 * 定制记录更新信息请求参数实体类
 * @className TdhCustomizeRecordUpdateInfoReqBO
 */
@Data
public class TdhCustomizeRecordUpdateInfoReqBO extends BaseInfo implements Serializable {
    /**
     * 用户id
     */
    @ParamNotEmpty(message="用户id不能为空")
    private String userId;
    /**
     * 数字人主播名称
     */
    private String tdhName;
    /**
     * 数字人声音名称
     */
    private String voiceName;
    /**
     * 定制类型
     */
    @ParamNotEmpty(message="定制类型不能为空")
    private String customizeType;
    /**
     * 订单号
     */
    @ParamNotEmpty(message="订单号不能为空")
    private String orderNo;

    /**
     * 是否有效
     */
    private String isValid;

}
