/*
 * Serializable Lombok data bean holding a chat chunk's message type, model slug and finish
 * details.
 */
package com.zenronix.nbchat.robot.api.openai.conversation.chat.chunk;

import lombok.Data;

import java.io.Serializable;

@Data
public class ChatConversationChunkMetadata implements Serializable {

    private String message_type;

    private String model_slug;

    private ChunkFinishDetails finish_details;

}
