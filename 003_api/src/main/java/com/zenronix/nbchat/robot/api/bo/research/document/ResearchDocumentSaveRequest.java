/*
 * Request body for saving a batch of documents under one majorId, with a flag that asks for
 * automatic parsing.
 */
package com.zenronix.nbchat.robot.api.bo.research.document;

import com.zenronix.nbchat.robot.api.bo.eums.DocSourceType;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ResearchDocumentSaveRequest implements Serializable {
    private String tenantCode;
    private String userId;
    private String majorId;
    /**
     * 是否自动解析
     */
    private boolean autoParse;
    /**
     * 文档来源
     */
    private Integer docSource = DocSourceType.MAJOR.getCode();
    /**
     * 文档信息
     */
    private List<ResearchDocumentContent> documents;
}
