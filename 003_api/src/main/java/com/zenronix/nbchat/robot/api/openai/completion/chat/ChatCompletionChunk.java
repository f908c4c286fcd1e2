package com.zenronix.nbchat.robot.api.openai.completion.chat;

import lombok.Data;

import java.io.Serializable;

/**
 * 流式对话返回的数据块
 */
@Data
public class ChatCompletionChunk implements Serializable {

}
