package com.zenronix.nbchat.train.api.bo.course;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;

/**
 * Description:培训中心用户查询实体类
 */
@Data
public class TrainUserQueryReqBO extends BasePageInfo implements Serializable {


    /**
     * 用户真实姓名
     */
    private String userRealityName;
}
