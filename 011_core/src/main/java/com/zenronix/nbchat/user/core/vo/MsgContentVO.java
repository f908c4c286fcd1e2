/*
 * Serializable value object that carries a message body, its template parameter keys and values,
 * and an action code with its data. Lombok's @Data generates the accessors, equals, hashCode and
 * toString.
 */
package com.zenronix.nbchat.user.core.vo;

import com.zenronix.nbchat.user.api.bo.msg.MsgActionDataBO;

import java.io.Serial;
import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import lombok.Data;

@Data
public class MsgContentVO implements Serializable {

    /**
     * A fixed serial version means a recompile alone does not change it.
     */
    @Serial
    private static final long serialVersionUID = -3390287476530106424L;

    /**
     * 消息的内容
     */
    private String content;

    /**
     * 模板的参数key
     */
    private Set<String> paramKeys;

    /**
     * 模板的参数信息
     */
    private Map<String, String> params;

    /**
     * 消息动作
     */
    private Integer actionType;

    /**
     * 消息动作对应的数据
     */
    private MsgActionDataBO actionData;
}
