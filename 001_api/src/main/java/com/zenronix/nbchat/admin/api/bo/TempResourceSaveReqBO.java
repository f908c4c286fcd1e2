/*
 * Request carrying a resource ID and its key-value content for saving, checked by Bean Validation
 * annotations.
 */
package com.zenronix.nbchat.admin.api.bo;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Map;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * @Description 资源保存BO
 */
@Data

public class TempResourceSaveReqBO extends BaseInfo implements Serializable {
    /**
     * Rejects null or empty strings, and the ID may be at most 40 characters long.
     */
    @NotEmpty
    @Size(min = 1, max = 40)
    private String resourceId;

    @NotNull
    @Size(min = 1, max = 20)/*20个*/
    private Map<String, Object> resourceMap;

}
