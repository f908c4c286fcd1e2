/*
 * Word-list configuration for a tenant: state, word type, load type, encryption flag and
 * delimiter, plus a comma-separated list of source files that getFileList turns into a list.
 */
package com.zenronix.nbchat.robot.api.bo.sensitive;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

/**
 * 敏感词检测-敏感词表配置
 */
@Data
public class ChatSensitiveWordsConfBO implements Serializable {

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
     * 敏感库文件，多个以逗号分隔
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
    /**
     * 敏感词是否加密
     */
    private String encrypt;
    /**
     * 敏感库分隔符
     */
    private String split;
    /**
     * 创建时间
     */
    private Date crtTime;

    /**
     * Splits on a literal comma regardless of the split field and does not trim, so "a.txt, b.txt"
     * gives ["a.txt", " b.txt"]. Null or empty input returns a new ArrayList, otherwise the result
     * is the fixed-size Arrays.asList view.
     */
    public List<String> getFileList() {
        if (StringUtils.isNotEmpty(this.sensitiveFile)) {
            return Arrays.asList(this.sensitiveFile.split(","));
        }
        return new ArrayList<>();
    }
}
