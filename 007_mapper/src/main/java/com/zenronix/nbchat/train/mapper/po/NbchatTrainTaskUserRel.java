/*
 * Links a training task directly to one user, one row per pair.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 培训任务指定用户关联表实体
 */
@Data
public class NbchatTrainTaskUserRel implements Serializable {

    private static final long serialVersionUID = 267276851881330782L;

    /**
     * 主键
     */
    private Integer id;

    /**
     * 任务ID
     */
    private Integer taskId;

    /**
     * 用户ID
     */
    private String userId;
}
