/*
 * Carries the values for a paged subtitle style list query. Its fields match the response object
 * one for one, and Lombok @Data generates their accessors.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import com.zenronix.nicc.common.bo.BasePageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 查询字幕样式 列表 入参
 *
 */
@Data
public class TdhSubtitleStyleQueryReqBO extends BasePageInfo implements Serializable {

    private Integer id;
    private String styleName;
    private String styleValue;
    private String styleDesc;
    private Date createTime;
    private String thumbUrl;
    private Integer orderIndex;
    /**
     * Typed as a String, matching isValid in the response object.
     */
    private String isValid;
    private String styleLine;
}
