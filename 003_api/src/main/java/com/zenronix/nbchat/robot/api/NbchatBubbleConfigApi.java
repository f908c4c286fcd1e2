/*
 * Bubble configuration operations: list, save and delete, each taking its own request object and
 * returning a response wrapper.
 */
package com.zenronix.nbchat.robot.api;

import com.zenronix.nbchat.robot.api.bo.bubble.NbchatBubbleConfigReqBO;
import com.zenronix.nbchat.robot.api.bo.bubble.NbchatBubbleDeleteReqBO;
import com.zenronix.nbchat.robot.api.bo.bubble.NbchatBubbleSaveReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 气泡配置接口
 */
public interface NbchatBubbleConfigApi {
    /**
     * Raw RspList, so the element type is not fixed by this signature.
     */
    RspList getBubbleList(NbchatBubbleConfigReqBO req);

    Rsp saveBubble(NbchatBubbleSaveReqBO req);

    // 删除气泡配置
    Rsp deleteBubble(NbchatBubbleDeleteReqBO req);




}
