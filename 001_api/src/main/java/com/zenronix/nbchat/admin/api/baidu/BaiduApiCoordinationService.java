/*
 * Declares a single callback operation that accepts a coordination request object and returns an
 * Rsp.
 */
package com.zenronix.nbchat.admin.api.baidu;

import com.zenronix.nbchat.admin.api.bo.baidu.BaiduApiCoordinationReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

public interface BaiduApiCoordinationService {
    //数据转换回调
    Rsp dataConversionCallback(BaiduApiCoordinationReqBO baiduApiCoordinationReqBO);
}
