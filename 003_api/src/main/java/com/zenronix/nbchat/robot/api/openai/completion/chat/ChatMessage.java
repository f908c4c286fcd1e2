/*
 * One chat message, made of a role string and its content, with Lombok supplying accessors, an
 * all-arguments constructor and a no-arguments constructor.
 */
package com.zenronix.nbchat.robot.api.openai.completion.chat;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 对话消息：角色与内容
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ChatMessage implements Serializable {

    /**
     * 角色 system/user/assistant
     */
    private String role;

    /**
     * 消息内容
     */
    private String content;

    /**
     * 消息的文本内容
     */
    public String getStrContent() {
        // Returns the content string unchanged, with no conversion.
        return content;
    }
}
