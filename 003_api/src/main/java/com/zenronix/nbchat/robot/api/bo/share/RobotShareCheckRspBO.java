package com.zenronix.nbchat.robot.api.bo.share;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * @Description: Robot权限校验接口响应实体
 */
@Data
public class RobotShareCheckRspBO implements Serializable {

    /**
     * 共享ID
     */
    private String shareId;

    /**
     * 共享对象ID
     */
    private String objectId;

    /**
     * 共享对象类型
     */
    private String objectType;

    /**
     * 访问链接
     */
    private String shareUrl;

    /**
     * 过期时间
     */
    private Date expiredDate;

    /**
     * 权限
     */
    private String permission;

    /**
     * 是否需要提取码
     */
    private int needKey;
}
