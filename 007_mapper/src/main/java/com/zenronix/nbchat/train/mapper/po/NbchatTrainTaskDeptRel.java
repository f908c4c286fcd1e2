/*
 * Links a training task to one department, one row per pair. The builder and both constructors let
 * rows be built fluently or filled through setters.
 */
package com.zenronix.nbchat.train.mapper.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 培训任务部门关联表实体
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class NbchatTrainTaskDeptRel implements Serializable {

    private static final long serialVersionUID = 3398693286877957292L;

    /**
     * 主键
     */
    private Integer id;

    /**
     * 任务ID
     */
    private Integer taskId;

    /**
     * 部门ID
     */
    private String deptId;
}
