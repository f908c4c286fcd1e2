/*
 * Carries only the string key of a PPT theme type row; Lombok generates the accessors.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;

/**
 * PPT主题类型表实体
 */
@Data
public class PptThemeType implements Serializable {

    private static final long serialVersionUID = 4052750701913821206L;

    /**
     * 主键
     */
    private String id;
}
