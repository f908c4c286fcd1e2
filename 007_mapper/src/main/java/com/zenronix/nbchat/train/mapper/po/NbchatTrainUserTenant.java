package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 用户信息
 */
@Data
public class NbchatTrainUserTenant implements Serializable {

    /**
     * 考生ID
     */
    private String userId;

    /**
     * 姓名
     */
    private String userRealityName;

}
