package com.zenronix.nbchat.robot.api;

import com.zenronix.nbchat.robot.api.bo.RobotMessageRequest;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * NbChat机器人服务接口定义
 *
 */
public interface NbChatRobotProcessApi {
    /**
     * 机器人处理消息
     * @param req   请求信息
     * @param callback  结果回调处理
     */
    void sendMessage(RobotMessageRequest req, RobotProcessCallback callback);

    /**
     * 调用调研分析
     * @param req   请求信息
     */
    Rsp sendResearchMessage(RobotMessageRequest req);

}
