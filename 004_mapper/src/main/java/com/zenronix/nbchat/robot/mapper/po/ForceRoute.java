package com.zenronix.nbchat.robot.mapper.po;

import lombok.Data;

/**
 * 强制路由
 */
@Data
public class ForceRoute {
}
