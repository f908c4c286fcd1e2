package com.zenronix.nbchat.robot.api.bo.bubble;

import com.zenronix.nicc.common.bo.BaseInfo;
import lombok.Data;

import java.io.Serializable;

/**
 * nbchat_bubble_config表保存参数BO
 */
@Data
public class NbchatBubbleSaveReqBO extends BaseInfo implements Serializable {

    /**
    * 用户编码
    */
    private String userId;

    /**
    * 联想气泡Id
    */
    private Integer bubbleId;

    /**
    * 类型
    */
    private String type;

    /**
    * 设置层级
    */
    private String configLevel;

    /**
    * 设置层级值
    */
    private String configLevelVal;

}
