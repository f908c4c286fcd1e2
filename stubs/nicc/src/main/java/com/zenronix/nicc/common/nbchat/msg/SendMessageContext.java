/*
 * Builds a message context for one receiver from the "system" sender, by template code and title;
 * the video and PPT builders also put busiId and name into the push parameters.
 */
package com.zenronix.nicc.common.nbchat.msg;

import lombok.Data;

import java.io.Serializable;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Data
public class SendMessageContext implements Serializable {
    private String tenantCode;
    private String senderId;
    /** Message template code. */
    private String tpCode;
    private String title;
    private PushData pushData;

    private static SendMessageContext build(String tpCode, String title, String tenantCode, String userId) {
        SendMessageContext context = new SendMessageContext();
        context.setTpCode(tpCode);
        context.setTitle(title);
        context.setTenantCode(tenantCode);
        context.setSenderId("system");
        PushData pushData = new PushData();
        pushData.getUserIds().add(userId);
        context.setPushData(pushData);
        return context;
    }

    public static SendMessageContext buildForPptFinish(String tenantCode, String userId, String pptId, String name) {
        SendMessageContext context = build("ppt_finish", "PPT制作完成", tenantCode, userId);
        context.getPushData().getParams().put("busiId", pptId);
        context.getPushData().getParams().put("name", name);
        return context;
    }

    public static SendMessageContext buildForVideoFinish(String tenantCode, String userId, String taskId, String name) {
        SendMessageContext context = build("video_finish", "视频制作完成", tenantCode, userId);
        context.getPushData().getParams().put("busiId", taskId);
        context.getPushData().getParams().put("name", name);
        return context;
    }

    public static SendMessageContext buildForTdhFinish(String tenantCode, String userId) {
        return build("tdh_finish", "数字人定制完成", tenantCode, userId);
    }

    public static SendMessageContext buildForAudioFinish(String tenantCode, String userId) {
        return build("audio_finish", "声音定制完成", tenantCode, userId);
    }
}
