/*
 * Carries one message request to a robot; NbChatRobotProcessApi takes it for both sendMessage and
 * sendResearchMessage, and RobotProcessCallback.onError receives it back. Chat fields for text,
 * session, presets and turns sit alongside research-analysis fields that select the app, majors
 * and files. Lombok generates the accessors, and only toString is written by hand.
 */
package com.zenronix.nbchat.robot.api.bo;

import com.zenronix.nbchat.robot.api.bo.research.app.ResearchAppBO;
import com.zenronix.nbchat.robot.api.tools.RobotCommonUtil;
import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * equals and hashCode compare only this class's fields, ignoring anything inherited from BaseInfo.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class RobotMessageRequest extends BaseInfo implements Serializable {

    /**
     * 预设ID
     */
    private String presetId;

    /**  预设指令 */
    private List<String> presetPrompts;

    /** 是否请求流式响应 */
    private boolean stream;
    /** 应用类型 */
    private int appType = 0;
    /** 机器人编码 */
    private String robotTag;
    /** 用户id  */
    private String userId;
    /** 是否重新生成 */
    private String reload;
    /** 请求id  */
    private String requestId;

    /**
     * 会话ID
     */
    private String sessionId;

    /** 对话内容 */
    private String text;

    /** 对话参数配置 */
    private String requestOptions;

    /** 对话参数配置 */
    private String conversationOptions;

    /**
     * 会话轮数
     */
    private Integer chatTurn;

    /**
     * A string type tag kept separate from the numeric appType, which defaults to 0.
     */
    private String robotType;

    //=============调研分析使用的参数===============
    /** 调研分析，应用ID */
    private String appId;
    /** 调研分析，应用信息 */
    private ResearchAppBO appInfo;
    /** 调研分析链接-是否测试应用 */
    private boolean appTest;

    /** 调研分析--专项ID */
    private String majorId;
    /** 调研分析-专项列id */
    private List<String> majorIds;
    /** 调研分析--专项配置 */
    private Map<String, Object> majorConfig;
    /** 调研分析--模型配置 */
    private Map<String, Object> modelConfig;
    /** 调研分析-文件ID列表 */
    private List<String> fileIds;

    /**
     * Replaces the Lombok toString; it leaves out appInfo, appTest, fileIds, chatTurn and every
     * BaseInfo field.
     */
    @Override
    public String toString() {
        // The text field goes through RobotCommonUtil.subLongText instead of being printed as is;
        // every other listed field is printed directly.
        return "RobotMessageRequest{" +
                " appType=" + appType +
                ", robotTag='" + robotTag + '\'' +
                ", userId='" + userId + '\'' +
                ", reload='" + reload + '\'' +
                ", requestId='" + requestId + '\'' +
                ", sessionId='" + sessionId + '\'' +

                ", majorId='" + majorId + '\'' +
                ", majorIds=" + majorIds + '\'' +
                ", appId='" + appId + '\'' +

                ", presetId='" + presetId + '\'' +
                ", presetPrompts='" + presetPrompts + '\'' +
                ", text='" + RobotCommonUtil.subLongText(text) + '\'' +
                ", requestOptions='" + requestOptions + '\'' +
                ", conversationOptions='" + conversationOptions + '\'' +
                ", robotType='" + robotType + '\'' +
                ", stream=" + stream +
                ", majorConfig=" + majorConfig +
                ", modelConfig=" + modelConfig +

                '}';
    }
}
