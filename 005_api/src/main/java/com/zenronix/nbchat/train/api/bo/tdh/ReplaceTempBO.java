/*
 * Template replacement input: tenant and user, the target template, the text to build segments
 * from, the selected text list, and an optional JSON config for the original creation.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 替换模板请求
 */
@Data
public class ReplaceTempBO implements Serializable {

    private String tenantCode;
    private String userId;
    /**
     * 模板ID
     */
    private String tpId;
    /**
     * 用于生成片段的文字内容
     */
    private String content;
    /**
     * 用户选中的文字列表
     */
    private List<String> textList;
    /**
     * 原创作配置（JSON），为空时使用默认配置
     */
    private String jsonObject;
}
