/*
 * Prompt operations for listing and saving.
 */
package com.zenronix.nbchat.robot.api;

import com.zenronix.nbchat.robot.api.bo.robot.NbchatPromptReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;

/**
 * 提示词接口
 */
public interface NbchatPromptApi {
    RspList queryPromptList(NbchatPromptReqBO req);

    /**
     * Save reuses NbchatPromptReqBO, the same type the list query takes.
     */
    Rsp save(NbchatPromptReqBO req);
}
