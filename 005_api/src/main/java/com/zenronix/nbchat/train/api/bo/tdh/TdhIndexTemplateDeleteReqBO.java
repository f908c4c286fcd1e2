package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;

/**
 * 删除首页模板请求
 */
@Data
public class TdhIndexTemplateDeleteReqBO implements Serializable {

    /**
     * 模板ID
     */
    private String tplId;
}
