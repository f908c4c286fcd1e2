/*
 * Plain request with no BaseInfo or paging superclass, holding only the user and the PPT type.
 */
package com.zenronix.nbchat.train.api.bo.ppt;

import lombok.Data;

import java.io.Serializable;

/**
 * 查询用户当天PPT生成次数请求
 */
@Data
public class PPTCounterQueryReqBO implements Serializable {

    private String userId;
    /**
     * PPT类型
     */
    private String pptType;
}
