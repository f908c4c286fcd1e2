/*
 * Holds one subtitle style returned by the list query, with the same fields as the request object;
 * Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.zenronix.nbchat.train.api.bo.tdh;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 查询字幕样式 列表 返回参数
 *
 */
@Data
public class TdhSubtitleStyleQueryRspBO implements Serializable {

    private Integer id;
    private String styleName;
    private String styleValue;
    private String styleDesc;
    private Date createTime;
    private String thumbUrl;
    private Integer orderIndex;
    // 是否生效有效
    private String isValid;
    private String styleLine;
}
