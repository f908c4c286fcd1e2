package com.zenronix.nbchat.robot.api.bo.tools;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 会话回答公共返回内容
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class RobotToolsChatResponse implements Serializable {

    /**
     * 机器人类型
     */
    private String robotType;

    /**
     * 预设ID
     */
    private String presetId;

    /**
     * 返回内容
     */
    private String content;

}
