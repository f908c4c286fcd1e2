/*
 * Serializable holder for a single parent message id, with Lombok generating accessors, equals,
 * hashCode and toString.
 */
package com.zenronix.nbchat.robot.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 会话创建请求参数
 */
@Data
public class RequestOptions implements Serializable {

    private String parentMessageId;
}
