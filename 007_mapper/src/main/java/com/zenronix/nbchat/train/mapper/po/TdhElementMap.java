/*
 * Carries only the string key of a digital-human element mapping row; Lombok generates the
 * accessors.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 数字人元素映射表实体
 */
@Data
public class TdhElementMap implements Serializable {

    private static final long serialVersionUID = 795951595410625958L;

    /**
     * 主键
     */
    private String id;
}
