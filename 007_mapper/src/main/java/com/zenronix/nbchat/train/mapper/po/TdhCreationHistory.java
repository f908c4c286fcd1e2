/*
 * Holds one saved draft of a video creation: its creation ID and a long key; Lombok supplies the
 * accessors.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 视频创作历史草稿表实体
 */
@Data
public class TdhCreationHistory implements Serializable {

    private static final long serialVersionUID = 1905438713696789186L;

    /**
     * 主键(草稿版本号)
     */
    private Long id;

    /**
     * 创作ID
     */
    private String creationId;
}
