/*
 * Adds the source and result content texts to the resource record; because of callSuper = true,
 * equals, hashCode and toString also cover the inherited fields.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 外部创作资源表实体(含大字段)
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class PptExamOuterSourceWithBLOBs extends PptExamOuterSource {

    private static final long serialVersionUID = 2232906637427915008L;

    /**
     * 资源内容
     */
    private String sourceContent;

    /**
     * 结果内容
     */
    private String resultContent;
}
