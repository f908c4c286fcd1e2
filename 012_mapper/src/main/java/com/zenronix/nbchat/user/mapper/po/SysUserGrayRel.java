package com.zenronix.nbchat.user.mapper.po;

import lombok.Data;

import java.util.Date;

/**
 * 用户灰度关系
 */
@Data
public class SysUserGrayRel {
    /**
     * 主键
     */
    private Long id;

    /**
     * 租户编码
     */
    private String tenantCode;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 灰度编码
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
     * 备注
     */
    private String remark;

    /**
     * 创建人
     */
    private String createUser;
}
