/*
 * Links tasks to departments. Rows can be inserted one at a time or as a batch for one task, and
 * removed per task.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainTaskDeptRel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface NbchatTrainTaskDeptRelMapper {
    NbchatTrainTaskDeptRel queryById(Integer id);

    List<NbchatTrainTaskDeptRel> selectAll(NbchatTrainTaskDeptRel record);

    int insert(NbchatTrainTaskDeptRel record);

    int insertSelective(NbchatTrainTaskDeptRel record);

    /**
     * Binds the Integer taskId and the department id list as deptIds. Task ids here are Integer,
     * unlike the String task id used by the course relation mapper.
     */
    int insertBatch(@Param("taskId") Integer taskId, @Param("deptIds") List<String> deptIds);

    int update(NbchatTrainTaskDeptRel record);

    int deleteByTaskId(Integer id);
}
