package com.zenronix.nbchat.robot.api.bo.eums;

/**
 * 文档解析类型
 */
public enum ResearchAnalysisType {
    /**
     * 文档向量拆分
     */
    VECTOR,
    /**
     * 扩展内容生成
     */
    SUB,
    /**问答
     */
    QA,
    /**优化
     */
    OPTIMIZE

}
