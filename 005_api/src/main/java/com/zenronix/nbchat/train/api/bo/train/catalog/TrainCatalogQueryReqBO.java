/*
 * Catalog query bean with no base class. sectionIds may be null or empty.
 */
package com.zenronix.nbchat.train.api.bo.train.catalog;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 章节目录/内容查询请求
 */
@Data
public class TrainCatalogQueryReqBO implements Serializable {

    /**
     * 课程ID
     */
    private String courseId;
    /**
     * 目录ID
     */
    private String catalogId;
    /**
     * Requesting user. Null until set.
     */
    private String userId;
    /**
     * 章节ID
     */
    private List<String> sectionIds;
}
