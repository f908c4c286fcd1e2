package com.zenronix.nbchat.robot.api.bo.research;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * - @Description: 文件删除请求
 */
@Data
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class FileResearchDeleteRequest extends BasePageInfo implements Serializable {

    /**
     * 主键
     */
    private String fileId;

    /**
     * 租户
     */
    private String tenantCode;

    /**
     * 归属库
     */
    private String majorId ;

    /**
     * 用户Id
     */
    private String userId;

    /**
     * 文件分类
     */
    private String category;

    /**
     * 强制删除
     */
    private boolean forceDelete;
}
