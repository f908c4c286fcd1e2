/*
 * Holds one routing match of keyword, major id and major name; Lombok adds accessors and both
 * constructors.
 */
package com.zenronix.nbchat.robot.mapper.bo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 分类-专业域-部门三级路由结果
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class KnowledgeRouteResultBO {
    private String keyword;
    private String majorId;
    private String majorName;
}
