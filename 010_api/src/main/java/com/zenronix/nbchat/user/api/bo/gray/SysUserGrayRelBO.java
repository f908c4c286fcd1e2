package com.zenronix.nbchat.user.api.bo.gray;

import com.zenronix.nicc.common.bo.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户灰度关系
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysUserGrayRelBO extends BaseInfo implements Serializable {
    /**
     * 主键，为空时新增
     */
    private Long id;

    /**
     * 操作人
     */
    private String userId;

    /**
     * 目标租户
     */
    private String targetTenant;

    /**
     * 目标用户
     */
    private String targetUid;

    /**
     * 灰度编码，见 GrayCodeEnum
     */
    private String grayCode;

    /**
     * 是否启用，1 启用
     */
    private String grayEnable;

    /**
     * 开始时间
     */
    private Date startTime;

    /**
     * 结束时间
     */
    private Date endTime;

    /**
     * 备注（命中的灰度规则）
     */
    private String remark;
}
