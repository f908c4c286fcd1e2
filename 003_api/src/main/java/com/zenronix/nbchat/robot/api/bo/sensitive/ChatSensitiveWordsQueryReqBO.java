package com.zenronix.nbchat.robot.api.bo.sensitive;

import com.zenronix.nicc.common.bo.BasePageInfo;
import com.zenronix.nicc.common.eums.sensitive.SensitiveLoadType;
import com.zenronix.nicc.dc.base.annotions.ParamNotEmpty;
import lombok.Data;

import java.io.Serializable;

/**
 * @describe 敏感词查询入参
 */
@Data
public class ChatSensitiveWordsQueryReqBO extends BasePageInfo implements Serializable {

    /**
     * 敏感词ID
     */
    private String wordId;

    /**
     * 字词集合Id
     */
    private Integer sensitiveId = 0;

    /**
     * 租户ID
     */
    @ParamNotEmpty
    private String tenantCode;

    /**
     * 字词键
     */
    private String wordKey;

    /**
     * 字词类型
     */
    private String wordType;

    /**
     * 字词文本
     */
    private String wordText;

    /**
     * 是否有效
     */
    private String isValid;


    /**
     * 敏感词加载类型
     */
    private String loadType = SensitiveLoadType.TABLE.getCode();

}
