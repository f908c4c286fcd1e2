package com.zenronix.nbchat.robot.api.bo.share;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

/**
 *
 * @description: Robot共享查询接口请求实体
 */
@Data
public class RobotShareQueryReqBO extends BaseInfo {

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 共享ID
     */
    private String shareId;

    /**
     * 提取码
     */
    private String shareKey;
}
