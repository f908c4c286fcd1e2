package com.zenronix.nbchat.robot.api.bo;

import com.zenronix.nbchat.robot.api.openai.completion.chat.ChatCompletionChunk;
import lombok.Data;

/**
 * @Description: 需要缓存数据的数据结构
 */
@Data
public class RobotMsgContextBO {

    /**
     * 返回给用户及存储到mongoDB会话消息的数据内容
     */
    private ChatCompletionChunk robotMsgContext;

}
