package com.zenronix.nbchat.train.api.outer;

import lombok.Data;

import java.io.Serializable;

/**
 * 查询调用方资源请求
 */
@Data
public class OuterResourceQueryReqBO implements Serializable {

    /**
     * 请求ID
     */
    private String requestId;
}
