/*
 * Pairs a PPT's ID with the theme ID it used, for PPT usage statistics; Lombok generates the
 * accessors.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;

/**
 * PPT使用统计表实体
 */
@Data
public class RpPptUsage implements Serializable {

    private static final long serialVersionUID = -3573350979215433717L;

    /**
     * PPT ID
     */
    private String pptId;

    /**
     * 使用的主题ID
     */
    private String useThemeId;
}
