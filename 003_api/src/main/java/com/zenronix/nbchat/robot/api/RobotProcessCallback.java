package com.zenronix.nbchat.robot.api;

import com.zenronix.nbchat.robot.api.bo.RobotMessageRequest;
import com.zenronix.nbchat.robot.api.bo.RobotMsgContext;

/**
 * 机器人请求处理回调接口
 *
 */
public interface RobotProcessCallback {
    /** 消息回调 */
    void onMessage(RobotMsgContext robotMessage);
    /** 异常回调 */
    void onError(RobotMessageRequest req, Throwable t);
}
