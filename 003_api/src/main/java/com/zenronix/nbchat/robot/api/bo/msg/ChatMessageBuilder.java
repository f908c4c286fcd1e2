/*
 * Holds chat history messages and cuts them down to a character budget before use. appendMessage
 * creates the list lazily, getCharsTotal sums the content lengths, and getSafeMessage uses that
 * sum to drop or shorten messages from the end, recording the overflow in exceedChars. The
 * remaining flags are plain values set by callers.
 */
package com.zenronix.nbchat.robot.api.bo.msg;

import com.zenronix.nbchat.robot.api.openai.completion.chat.ChatMessage;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ChatMessageBuilder implements Serializable {

    /**
     * 历史信息获取是否成功
     */
    private boolean success;
    /**
     * 历史信息
     */
    private List<ChatMessage> messages;
    /**
     * 历史信息所涉及到的文档名称
     */
    private Set<String> docNames;
    /**
     * 超出的字符数
     * 默认为0
     */
    private int exceedChars;
    /**
     * 是否是聚类中的未知话题
     */
    private boolean unknownResearch;

    /**
     * 添加历史会话中的某一条会话
     */
    public void appendMessage(ChatMessage message) {
        // The list starts out null, including after the builder, so it is created on the first
        // append.
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.add(message);
    }

    /**
     * 计算历史信息中全部字符数
     */
    public int getCharsTotal() {
        // Lengths are Java String lengths (UTF-16 units); a null list counts as zero.
        int total = 0;
        if (messages == null) {
            return total;
        }
        for (ChatMessage message : messages) {
            total += message.getStrContent().length();
        }
        return total;
    }

    /**
     * 超出最大字符数时，从末尾开始删除或截断消息，并记录超出的字符数
     *
     * @param maxChars 最大字符数
     * @return 不超过最大字符数的消息列表
     */
    public List<ChatMessage> getSafeMessage(Integer maxChars) {
        // A missing or non-positive limit means no limit, so the list is returned untouched.
        if (maxChars == null || maxChars <= 0) {
            return messages;
        }
        int totalChars = getCharsTotal();
        if (totalChars <= maxChars) {
            return messages;
        } else {
            // exceedChars is only written when the limit is exceeded, so it keeps its old value
            // otherwise.
            exceedChars = totalChars - maxChars;
            // Trimming works on a copy, so the builder's own messages stay complete.
            List<ChatMessage> safeMessages = new ArrayList<>(messages);
            while (totalChars > maxChars) {
                ChatMessage lastMessage = safeMessages.get(safeMessages.size() - 1);
                int lastMessageChars = lastMessage.getStrContent().length();
                // If the remaining excess covers the whole last message, it is dropped; otherwise
                // only its tail is cut, so the total lands exactly on maxChars and the loop ends.
                if (lastMessageChars <= totalChars - maxChars) {
                    safeMessages.remove(safeMessages.size() - 1);
                    totalChars -= lastMessageChars;
                } else {
                    // The replacement message is rebuilt from the role and the shortened text
                    // only.
                    String trimmedContent = lastMessage.getStrContent().substring(0, lastMessageChars - (totalChars - maxChars));
                    safeMessages.set(safeMessages.size() - 1, new ChatMessage(lastMessage.getRole(), trimmedContent));
                    totalChars = maxChars;
                }
            }
            return safeMessages;
        }
    }

    /**
     * With lengths 19, 11 and 7 (total 37) and a limit of 16, the 7 and 11 are dropped (excess 21,
     * then 14), then the first is cut from 19 to 16 chars.
     */
    public static void main(String[] args) {
        ChatMessage chatMessage1 = new ChatMessage("user", "你好啊 你好啊 你好啊 你好啊 你好啊");
        ChatMessage chatMessage2 = new ChatMessage("user", "你好啊 你好啊 你好啊");
        ChatMessage chatMessage3 = new ChatMessage("user", "你好啊 你好啊");
        ChatMessageBuilder chatMessageBuilder = ChatMessageBuilder.builder().success(true).build();
        chatMessageBuilder.appendMessage(chatMessage1);
        chatMessageBuilder.appendMessage(chatMessage2);
        chatMessageBuilder.appendMessage(chatMessage3);
        List<ChatMessage> safeMessage = chatMessageBuilder.getSafeMessage(16);
        for (ChatMessage chatMessage : safeMessage) {
            System.out.println(chatMessage.getStrContent());
            System.out.println(chatMessage.getStrContent().length());
        }
    }

}
