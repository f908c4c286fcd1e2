/*
 * Request for a template call, carrying the template position, the calling user and tenant, the
 * template itself and its layout list.
 */
package com.zenronix.nbchat.train.api.bo.ppt;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 模板调用
 */
@Data
public class PPTThemeReqBO implements Serializable {
    /**
     * 模板序号
     */
    private Integer orderIndex;
    private String userId;
    private String tenantCode;
    /**
     * 模板信息
     */
    private PPTThemeBO themeInfo;
    /**
     * 模板 layout 信息
     */
    private List<PPTLayoutBO> layoutBOList;

}
