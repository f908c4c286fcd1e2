/*
 * Holds the fields for saving a sentence type. Paging fields come from BasePageInfo, and Lombok's
 * @Data generates the accessors, equals and toString.
 */
package com.zenronix.nbchat.admin.api.bo.sentence;

import com.zenronix.nicc.common.bo.BasePageInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;

@Data
public class SaveCommSentenceTypeReqBO extends BasePageInfo implements Serializable {
    private static final long serialVersionUID = 957410836141071117L;
    private String tenantCode;
    private String userId;
    private Short typeGroup;
    @ParamNotEmpty(message = "目录名称不能为空")
    private String typeName;
    @ParamNotEmpty(message = "目录类别不能为空")
    private String classes;
    private Integer sortId;
    private String typeDesc;
    private String admin;
    private Long parentId;
}
