/*
 * Request for a sensitive-word check of one tenant's message text. tenantCode, words and checkType
 * are marked @ParamNotEmpty, and checkType defaults to the replace code of SensitiveCheckType.
 */
package com.zenronix.nbchat.robot.api.bo.sensitive;

import com.zenronix.nicc.common.eums.sensitive.SensitiveCheckType;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

/**
 * Lombok generates the accessors. skip is the matching cursor, and its default of 0 starts
 * matching at the first character of words.
 */
@Data
@ToString
@EqualsAndHashCode
public class ChatSensitiveCheckReqBO implements Serializable {

    /**
     * 租户号码
     */
    @ParamNotEmpty
    private String tenantCode;

    /**
     * 待处理的消息内容
     */
    @ParamNotEmpty
    private String words;

    /**
     * 关键字检查类型，默认替换关键字
     */
    @ParamNotEmpty
    private String checkType = SensitiveCheckType.replace.getCode();

    /**
     * 执行关键字匹配的游标地址
     * 0表示从头开始
     */
    private int skip = 0;

}
