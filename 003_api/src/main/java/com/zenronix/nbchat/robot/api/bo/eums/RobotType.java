/*
 * Robot types as string code and name pairs; ZP_AI, with code "zp_ai", is the only constant, read
 * through getCode and getName.
 */
package com.zenronix.nbchat.robot.api.bo.eums;

/**
 * 机器人类型
 */
public enum RobotType {
    ZP_AI("zp_ai", "智谱AI");

    private final String code;
    private final String name;

    RobotType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
