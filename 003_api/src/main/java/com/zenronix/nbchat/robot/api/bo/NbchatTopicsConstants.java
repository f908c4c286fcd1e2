/*
 * String constants pairing a CID name with a topic name for each kind of research and
 * sensitive-word message.
 */
package com.zenronix.nbchat.robot.api.bo;

/**
 * 主题常量定义
 *
 */
public class NbchatTopicsConstants {
    /**
     * The constant names say FILE_PARSE but both values say ANALYSIS, so anything matching on the
     * string sees the ANALYSIS form.
     */
    public static final String NBCHAT_ROBOT_RESEARCH_FILE_PARSE_CID = "NBCHAT_ROBOT_RESEARCH_ANALYSIS_CID";
    public static final String NBCHAT_ROBOT_RESEARCH_FILE_PARSE_TOPIC = "NBCHAT_ROBOT_RESEARCH_ANALYSIS";


    /**
     * Each CID value is its topic value with _CID appended, a pattern every pair in this class
     * follows.
     */
    public static final String NBCHAT_ROBOT_RESEARCH_QA_PARSE_CID = "NBCHAT_ROBOT_RESEARCH_QA_PARSE_CID";
    public static final String NBCHAT_ROBOT_RESEARCH_QA_PARSE_TOPIC = "NBCHAT_ROBOT_RESEARCH_QA_PARSE";

    public static final String NBCHAT_ROBOT_RESEARCH_SUB_PARSE_CID = "NBCHAT_ROBOT_RESEARCH_SUB_PARSE_CID";
    public static final String NBCHAT_ROBOT_RESEARCH_SUB_PARSE_TOPIC = "NBCHAT_ROBOT_RESEARCH_SUB_PARSE";

    /**
     * 敏感词初始化
     */
    public static final String NBCHAT_ROBOT_SENSITIVE_UPDATE_CID = "NBCHAT_ROBOT_SENSITIVE_UPDATE_CID";
    public static final String NBCHAT_ROBOT_SENSITIVE_UPDATE_TOPIC = "NBCHAT_ROBOT_SENSITIVE_UPDATE";

    /**
     * 任务
     */
    public static final String NBCHAT_ROBOT_RESEARCH_TASK_CID = "NBCHAT_ROBOT_RESEARCH_TASK_CID";
    public static final String NBCHAT_ROBOT_RESEARCH_TASK_TOPIC = "NBCHAT_ROBOT_RESEARCH_TASK";
}
