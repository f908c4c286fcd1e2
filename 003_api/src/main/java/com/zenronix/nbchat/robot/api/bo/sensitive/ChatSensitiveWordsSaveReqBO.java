package com.zenronix.nbchat.robot.api.bo.sensitive;

import com.zenronix.nicc.common.eums.sensitive.SensitiveLoadType;
import com.zenronix.nicc.dc.base.annotions.ParamNotNull;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * @describe 敏感词保存
 */
@Data
public class ChatSensitiveWordsSaveReqBO implements Serializable {

    /**
     * 敏感词Id
     */
    private String wordId;

    /**
     * 敏感词加载类型
     */
    private String loadType = SensitiveLoadType.TABLE.getCode();

    /**
     * 字词集合Id
     */
    private Integer sensitiveId = 0;

    /**
     * 租户ID
     */
    private String tenantCode;

    /**
     * 字词集合
     */
    @ParamNotNull
    private Iterable<String> wordSet;

    /**
     * 字词类型
     */
    private String wordType;

    /**
     * 存入时间
     */
    private Date crtTime;

    /**
     * 是否有效
     */
    private String isValid;


}
