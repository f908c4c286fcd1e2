package com.zenronix.nbchat.robot.api;

import com.zenronix.nbchat.robot.api.bo.AiAppRequest;

/**
 * Results come back through the callback, not a return value.
 */
public interface AiAppApi {
    /**
     * 机器人处理消息
     *
     * @param req      应用请求
     * @param callback 结果回调处理
     */
    void sendMessage(AiAppRequest req, RobotProcessCallback callback);
}
