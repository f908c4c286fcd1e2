/*
 * Request object for editing an existing sentence-type directory entry. Lombok's @Data generates
 * accessors, equality and toString, and paging fields are inherited from BasePageInfo.
 */
package com.zenronix.nbchat.admin.api.bo.sentence;

import com.zenronix.nicc.common.bo.BasePageInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import com.zenronix.nicc.dc.base.annotions.ParamNotNull;
import lombok.Data;

import java.io.Serializable;

@Data
public class UpdateCommSentenceTypeReqBO extends BasePageInfo implements Serializable {

    private static final long serialVersionUID = -2180444219950783412L;

    private String tenantCode;

    /**
     * The three annotated fields carry their own messages for a missing value; the rest may be
     * left unset.
     */
    @ParamNotNull(message = "目录id不能为空")
    private Short typeId;
    @ParamNotEmpty(message = "目录名称不能为空")
    private String typeName;
    @ParamNotEmpty(message = "目录分类不能为空")
    private String classes;
    private Long parentId;
    private String userId;
    private Short typeGroup;
    private Integer sortId;
    /**
     * Defaults to an empty string, so an unset description is "" rather than null.
     */
    private String typeDesc = "";
    private String admin;
}
