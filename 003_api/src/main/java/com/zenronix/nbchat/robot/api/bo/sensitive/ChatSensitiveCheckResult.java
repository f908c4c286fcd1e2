package com.zenronix.nbchat.robot.api.bo.sensitive;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

/**
 * 关键字替换结果
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
@ToString
public class ChatSensitiveCheckResult implements Serializable {

    /**
     * 将消息用替换符替换
     */
    private String replace;

    /**
     * 原消息中的关键字列表
     */
    private List<String> words;
}
