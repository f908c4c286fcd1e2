/*
 * Request body for saving PPT usage, with paging fields inherited from BasePageInfo; pptId, isFree
 * and userType must be non-blank, while the themes, scene, style, color and page count are
 * optional.
 */
package com.zenronix.nbchat.admin.api.bo.rp;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

@Data
public class RpPPTUsageSaveReqBO extends BasePageInfo implements Serializable {
    /**
     * pptid
     */
    @NotBlank(message = "pptId不能为空")
    private String pptId;

    /**
     * 设定的主题
     */
    private String themeId;

    /**
     * 最终的主题
     */
    private String useThemeId;

    /**
     * 场景
     */
    private String aiScene;

    /**
     * 风格
     */
    private String aiStyle;

    /**
     * 配色
     */
    private String aiColor;

    /**
     * 页数
     */
    private Integer totalPage;

    /**
     * 是否为免费用户
     */
    @NotBlank(message = "是否免费用户不能为空")
    private String isFree;

    /**
     * 用户类型
     */
    @NotBlank(message = "用户类型不能为空")
    private String userType;

    @Valid
    private List<RpPPTLayoutUsageBO> layouts;
}
