package com.zenronix.nbchat.robot.api.bo.research;

import com.zenronix.nicc.common.bo.BasePageInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * - @Description: 库删除请求
 */
@Data
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class FileResearchMajorDeleteRequest extends BasePageInfo implements Serializable {

    /**
     * 租户
     */
    private String tenantCode;

    /**
     * 用户Id
     */
    @ParamNotEmpty
    private String userId;

    /**
     * 主题Id
     */
    @ParamNotEmpty
    private String majorId;
}
