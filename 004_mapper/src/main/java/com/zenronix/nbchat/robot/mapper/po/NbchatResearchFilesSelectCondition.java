package com.zenronix.nbchat.robot.mapper.po;

import lombok.Data;

/**
 * 研究分析-文件查询条件
 */
@Data
public class NbchatResearchFilesSelectCondition {
    private String fileId; //文件ID
    private String tenantCode; //租户编码
    private String majorId; //归属专业域
    private String userId; //用户ID
    private String category; //文件分类
    private String fileName; //文件名称
    private String parseState; //解析状态
    private Integer docSource; //文档来源
}
