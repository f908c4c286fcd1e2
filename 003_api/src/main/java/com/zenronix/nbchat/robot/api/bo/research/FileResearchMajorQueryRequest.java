package com.zenronix.nbchat.robot.api.bo.research;

import com.zenronix.nicc.common.bo.BasePageInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 文件研究专业查询请求
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class FileResearchMajorQueryRequest extends BasePageInfo implements Serializable {

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    @ParamNotEmpty
    private String userId;

    /**
     * 专业来源
     */
    private Integer majorSource;

    /**
     * 专业ID
     */
    private String majorId;

    /**
     * 是否展示
     */
    private String isShow;
}
