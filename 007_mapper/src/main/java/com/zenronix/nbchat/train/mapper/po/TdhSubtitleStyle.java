/*
 * Describes one subtitle style: its name, value and description, a thumbnail URL, a sort position,
 * a validity flag and a border-line flag.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.util.Date;

@Data
public class TdhSubtitleStyle {
    /**
     * An Integer, so it stays null until a value is set.
     */
    private Integer id;

    /**
     * 字幕样式名称
     */
    private String styleName;

    /**
     * 字幕样式值
     */
    private String styleValue;

    /**
     * 字幕样式描述
     */
    private String styleDesc;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 图片缩略图地址
     */
    private String thumbUrl;

    /**
     * 顺序
     */
    private Integer orderIndex;

    /**
     * 是否有效
     */
    private String isValid;

    /**
     * 默认字幕是否有字幕边框线
     */
    private String styleLine;
}
