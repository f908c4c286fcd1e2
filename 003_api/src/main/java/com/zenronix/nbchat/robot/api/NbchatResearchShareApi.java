/*
 * Share operations: create a share, fetch its data and check it.
 */
package com.zenronix.nbchat.robot.api;

import com.zenronix.nbchat.robot.api.bo.share.RobotShareQueryReqBO;
import com.zenronix.nbchat.robot.api.bo.share.RobotShareSaveReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * Fetch and check take the same RobotShareQueryReqBO.
 */
public interface NbchatResearchShareApi {

    /**
     * 分享
     */
    Rsp createShare(RobotShareSaveReqBO req);

    /**
     * 获取数据
     */
    Rsp getShare(RobotShareQueryReqBO req);

    /**
     * 检查
     */
    Rsp checkShare(RobotShareQueryReqBO req);

}
