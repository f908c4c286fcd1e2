/*
 * Manages robot tokens: one query lists RobotToken records by request, and one update changes a
 * key.
 */
package com.zenronix.nbchat.robot.api;

import com.zenronix.nbchat.robot.api.bo.robot.RobotToken;
import com.zenronix.nbchat.robot.api.bo.robot.RobotTokenQueryReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * NbChat机器人管理接口定义
 *
 */
public interface NbChatRobotManageApi {

    RspList<RobotToken> getRobotTokes(RobotTokenQueryReqBO req);

    /**
     * Takes two plain strings rather than a request object.
     */
    Rsp updateTokenKey(String tokenType, String token);
}
