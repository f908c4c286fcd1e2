package com.zenronix.nbchat.robot.api.bo.bubble;

import com.zenronix.nicc.common.bo.BasePageInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;

/**
 * nbchat_bubble_config表请求参数BO
 */
@Data
public class NbchatBubbleConfigReqBO extends BasePageInfo implements Serializable {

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
    @ParamNotEmpty
    private String configLevel;

    /**
    * 设置层级值
    */
    @ParamNotEmpty
    private String configLevelVal;

}
