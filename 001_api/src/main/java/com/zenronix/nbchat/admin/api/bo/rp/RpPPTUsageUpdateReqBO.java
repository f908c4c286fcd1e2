/*
 * Request body for updating a PPT usage record, with paging fields from BasePageInfo; only pptId
 * must be non-blank, and page count and final theme are optional.
 */
package com.zenronix.nbchat.admin.api.bo.rp;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

@Data
public class RpPPTUsageUpdateReqBO extends BasePageInfo implements Serializable {
    /**
     * pptid
     */
    @NotBlank(message = "pptId不能为空")
    private String pptId;

    /**
     * 页数
     */
    private Integer totalPage;

    /**
     * 最终的主题
     */
    private String useThemeId;

    /**
     * Cascades the per-layout checks, as on save.
     */
    @Valid
    private List<RpPPTLayoutUsageBO> layouts;
}
