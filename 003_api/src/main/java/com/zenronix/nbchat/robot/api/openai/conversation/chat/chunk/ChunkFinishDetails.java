package com.zenronix.nbchat.robot.api.openai.conversation.chat.chunk;

import lombok.Data;

import java.io.Serializable;

/**
 * 会话数据块的结束信息
 */
@Data
public class ChunkFinishDetails implements Serializable {

}
