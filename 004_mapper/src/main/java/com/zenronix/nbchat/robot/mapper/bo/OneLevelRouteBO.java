/*
 * Holds a major id with its category name and the top-level route words linked to it; Lombok adds
 * accessors.
 */
package com.zenronix.nbchat.robot.mapper.bo;

import lombok.Data;

/**
 * 分类一级路由关键词信息
 */
@Data
public class OneLevelRouteBO {
    private String majorId;
    private String categoryName;
    /**
     * 关联的一级路标
     */
    private String topRouteWords;
}
