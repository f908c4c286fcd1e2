/*
 * Tool-level robot calls that each take a RobotPromptMessageRequest but answer in different ways.
 */
package com.zenronix.nbchat.robot.api;

import com.zenronix.nbchat.robot.api.bo.tools.RobotPromptMessageRequest;
import com.zenronix.nbchat.robot.api.bo.tools.RobotToolsChatResponse;
import com.zenronix.nicc.dc.base.bo.Rsp;

public interface NbchatRobotToolsApi {
    /**
     * Returns its answer directly in an Rsp.
     */
    Rsp<RobotToolsChatResponse> getChatResult(RobotPromptMessageRequest req);

    /**
     * Returns nothing; results and failures arrive through the callback's onMessage and onError.
     */
    void sendMessage(RobotPromptMessageRequest req, RobotProcessCallback callback);


    /**
     * PPT生成
     */
    Object getPPTChatResult(RobotPromptMessageRequest req);
}
