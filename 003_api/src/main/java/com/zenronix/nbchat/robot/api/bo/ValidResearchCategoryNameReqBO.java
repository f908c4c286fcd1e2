/*
 * Carries a research category name to validate, with its type, parent, tenant and user context and
 * paging fields inherited from BasePageInfo.
 */
package com.zenronix.nbchat.robot.api.bo;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;

@Data
public class ValidResearchCategoryNameReqBO extends BasePageInfo implements Serializable {


    private static final long serialVersionUID = -1624511032603301823L;

    private Short typeGroup;

    private String typeName;

    private String typeId;

    private String oldTypeName;


    private String parentId;
    private String tenantCode;
    private String userId;

    private String classes;

    /**
     * Lombok generates isUpdate() and setUpdate() for this flag.
     */
    private boolean isUpdate;
}
