package com.zenronix.nbchat.robot.mapper.po;

import lombok.Data;

/**
 * 研究分析-专业域查询条件
 */
@Data
public class NbchatResearchMajorSelectCondition {
    private String tenantCode; //租户编码
    private String userId; //用户ID
    private Integer majorSource; //专业来源
    private String majorId; //专业ID
    private String isShow; //是否展示
}
