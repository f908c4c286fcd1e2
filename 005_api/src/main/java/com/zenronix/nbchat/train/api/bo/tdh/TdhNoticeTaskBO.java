/*
 * Builds the notice either fluently through the Lombok builder or through the all-arguments
 * constructor, or leaves it empty to fill by setters.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 作品完成短信通知请求
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TdhNoticeTaskBO implements Serializable {

    /**
     * Recipient user ID. The builder leaves it null when not supplied.
     */
    private String userId;
    /**
     * 任务ID
     */
    private String taskId;
    /**
     * 短信模板编码
     */
    private String smsTempCode;
    /**
     * 作品名称，作为短信关键字
     */
    private String creationName;
}
