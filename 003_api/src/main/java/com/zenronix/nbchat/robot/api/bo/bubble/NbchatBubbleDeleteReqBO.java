package com.zenronix.nbchat.robot.api.bo.bubble;

import com.zenronix.nicc.common.bo.BaseInfo;
import com.zenronix.nicc.dc.base.annotions.ParamNotNull;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * nbchat_bubble表删除参数BO
 */
@Data
public class NbchatBubbleDeleteReqBO extends BaseInfo implements Serializable {


    /**
    * 联想气泡Id列表
    */
    private List<Integer> bubbleIds;

    /**
    * 联想气泡Id
    */
    @ParamNotNull
    private Integer bubbleId;

    /**
    * 用户编号
    */
    private String userId;



}
