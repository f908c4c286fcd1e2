/*
 * Describes one layout entry of a PPT page for Bean Validation; only layId and type must be
 * non-blank, so layoutId, pageNum and useLayoutId may be null.
 */
package com.zenronix.nbchat.admin.api.bo.rp;

import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

@Data
public class RpPPTLayoutUsageBO implements Serializable {
    /**
     * 布局ID
     */
    private String layoutId;
    /**
     * 页码
     */
    private Integer pageNum;

    /**
     * 布局ID
     */
    @NotBlank(message = "布局ID不能为空")
    private String layId;
    /**
     * 布局类型
     */
    @NotBlank(message = "布局类型不能为空")
    private String type;
    /**
     * 使用的布局ID
     */
    private String useLayoutId;
}
