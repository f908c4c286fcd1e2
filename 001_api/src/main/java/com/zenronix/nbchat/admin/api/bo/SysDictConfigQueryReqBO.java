/*
 * Paged query request selecting dictionary entries by dictionary code, plus a tenant code.
 */
package com.zenronix.nbchat.admin.api.bo;

import com.zenronix.nicc.common.bo.BasePageInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;

@Data
public class SysDictConfigQueryReqBO extends BasePageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tenantCode;

    /**
     * Annotated as a required, non-empty parameter, unlike tenantCode.
     */
    @ParamNotEmpty
    private String dictCode;
}
