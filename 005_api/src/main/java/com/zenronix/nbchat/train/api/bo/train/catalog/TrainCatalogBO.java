/*
 * Serializable Lombok bean that joins section fields and catalog fields in one object, so a single
 * type can stand for a catalog node and its section, and it nests through children into a tree.
 */
package com.zenronix.nbchat.train.api.bo.train.catalog;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class TrainCatalogBO implements Serializable {

    // section
    private String sectionId;
    private String sectionContent;
    private String sectionVideoUrl;
    private String isValid;
    /**
     * Starts at 0, so a new object reports zero rather than null.
     */
    private Integer studied = 0;
    private Integer trainCount;

    // 共用
    private String userId;
    private String courseId;

    // catalog
    private String catalogId;
    private String fileId;
    private String tenantCode;
    private String catalogTitle;
    private Short catalogLevel;
    private Short catalogIndex;
    private String parentId;
    private String sectionIds;

    /**
     * Holds child nodes of this same type; it stays null unless set.
     */
    private List<TrainCatalogBO> children;
}
