/*
 * Carries only the string key of a PPT SVG material row; Lombok generates the accessors.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;

/**
 * PPT SVG素材表实体
 */
@Data
public class PPTSvg implements Serializable {

    private static final long serialVersionUID = 243765733601300872L;

    /**
     * 主键
     */
    private String id;
}
