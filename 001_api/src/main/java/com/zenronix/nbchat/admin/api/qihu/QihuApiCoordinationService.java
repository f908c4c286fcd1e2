package com.zenronix.nbchat.admin.api.qihu;

import com.zenronix.nbchat.admin.api.bo.qihu.QihuApiCoordinationReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 *@descrption 360ai对接协调接口
 *
 */
public interface QihuApiCoordinationService {

    /**
     * 360ai对接协调接口 数据转换回调
     * @param reqBo
     */
    Rsp dataConversionCallback(QihuApiCoordinationReqBO reqBo);
}
