package com.zenronix.nbchat.robot.api.bo.sensitive;

import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import com.zenronix.nicc.dc.base.annotions.ParamNotNull;
import lombok.Data;

import java.io.Serializable;

/**
 * Flash 敏感词
 */
@Data
public class ChatSensitiveWordsFlashReqBO implements Serializable {

    /**
     * 租户ID
     */
    @ParamNotEmpty
    private String tenantCode;
    /**
     * 字词集合
     */
    @ParamNotNull
    private Iterable<String> wordSet;

    /**
     * 字词操作类型
     */
    @ParamNotEmpty
    private String wordOptType;

}
