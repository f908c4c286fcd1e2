package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;

/**
 * 首页模板上下架请求
 */
@Data
public class TdhIndexTemplateStatusReqBO implements Serializable {

    /**
     * 模板ID
     */
    private String tplId;
    /**
     * 状态 0 下架  1 上架
     */
    private String status;
}
