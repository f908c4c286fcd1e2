/*
 * Holds the filters for a student archive query; the tenant code to query is required, and the
 * single id or list of ids narrows the result.
 */
package com.zenronix.nbchat.train.api.bo.course;

import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class TranStudentArchiveQueryReqBO implements Serializable {

    private String id;

    private List<String> ids;

    private String userId;

    @ParamNotEmpty
    private String targetTenantCode;

    private String tenantCode;

    private String deptId;

    private String deptScope;

    private String supportSubDept;
}
