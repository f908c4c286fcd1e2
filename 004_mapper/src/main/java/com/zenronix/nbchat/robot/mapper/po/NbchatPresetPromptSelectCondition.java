/*
 * Carries preset prompt filter values for id, tenant, category and validity; Lombok generates the
 * accessors.
 */
package com.zenronix.nbchat.robot.mapper.po;

import lombok.Data;

//预设提示词查询条件
@Data
public class NbchatPresetPromptSelectCondition {
    private String presetId; // 预设提示词Id
    private String tenantCode;
    private String category; // 预设提示词分类
    private String isValid; // 是否有效
}
