/*
 * Serializable Lombok bean that batches one course's catalog for saving: tenant, user and course
 * name the target, and catalogs holds a tree of Node entries.
 */
package com.zenronix.nbchat.train.api.bo.train.catalog;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class TrainCatalogBatchSaveBO implements Serializable {

    private String tenantCode;
    private String userId;
    private String courseId;
    private List<Node> catalogs;


    @Data
    public static class Node implements Serializable {

        private String catalogName;
        private String catalogId;
        /**
         * Nests more Node entries of the same type, so the tree's depth is not fixed by the type.
         */
        private List<Node> catalog2;
        private String sectionId;
        private String sectionContent;
        private String videoUrl;

    }
}
