/*
 * Builds the Redis key for one research request's part results by appending the request id to a
 * fixed prefix.
 */
package com.zenronix.nbchat.robot.api.bo;

public class RobotRedisKeyConstant {

    /**
     * 机器人调研各部分返回结果的redis key前缀
     */
    public static final String RESEARCH_PART_PREFIX = "robot:research:part_result:";

    public static String getResearchPartResultKey(String requestId) {
        return RESEARCH_PART_PREFIX + requestId ;
    }

}
