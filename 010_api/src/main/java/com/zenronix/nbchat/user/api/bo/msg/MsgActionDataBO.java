/*
 * Lombok-generated accessors expose a serializable set of parameter keys used when a message click
 * jumps to a target.
 */
package com.zenronix.nbchat.user.api.bo.msg;

import lombok.Data;

import java.io.Serializable;
import java.util.Set;

/**
 * 消息点击操作跳转参数
 * 功 能：强逻辑确定跳转 ActionData 的实体定义
 */
@Data
public class MsgActionDataBO  implements Serializable {

    private static final long serialVersionUID = 3425197806247243884L;

    /**
     * 跳转参数key
     */
    private Set<String> paramKeys;
}
