/*
 * Paged query request for word-list configurations, holding the filterable fields of the
 * configuration object without encrypt, split or crtTime.
 */
package com.zenronix.nbchat.robot.api.bo.sensitive;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;

/**
 * 敏感词检测-敏感词表配置
 */
@Data
public class ChatSensitiveWordsConfReqBO extends BasePageInfo implements Serializable {

    private Integer sensitiveId;
    /**
     * 租户编码
     */
    private String tenantCode;
    /**
     * 敏感库状态
     */
    private Integer sensitiveState;
    /**
     * 敏感库文件
     */
    private String sensitiveFile;
    /**
     * 敏感词类型
     */
    private String wordType;
    /**
     * 词表内存加载类型
     */
    private String loadType;
}
