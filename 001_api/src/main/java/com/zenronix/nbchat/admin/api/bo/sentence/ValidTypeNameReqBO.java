/*
 * Holds the inputs for a type-name check, including the previous name and an update flag.
 */
package com.zenronix.nbchat.admin.api.bo.sentence;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;

@Data
public class ValidTypeNameReqBO extends BasePageInfo implements Serializable {
    private static final long serialVersionUID = -1624511032603306823L;
    private Short typeGroup;
    private String typeName;
    private String typeId;
    private String oldTypeName;
    private Long parentId;
    private String tenantCode;
    private String userId;
    private String classes;
    /**
     * Because this primitive boolean is named isUpdate, Lombok generates isUpdate() and
     * setUpdate(); it defaults to false.
     */
    private boolean isUpdate;
}
