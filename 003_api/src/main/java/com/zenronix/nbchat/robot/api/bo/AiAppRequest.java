package com.zenronix.nbchat.robot.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 应用消息请求
 */
@Data
public class AiAppRequest implements Serializable {

}
