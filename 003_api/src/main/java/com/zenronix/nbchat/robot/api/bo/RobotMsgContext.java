package com.zenronix.nbchat.robot.api.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 机器人消息回调内容
 */
@Data
public class RobotMsgContext implements Serializable {

}
