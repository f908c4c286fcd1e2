/*
 * Declares the MyBatis statements for task-to-course relation rows. They can be addressed by their
 * Integer row id or, for listing and deleting, by a String task id.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainTaskCourseRel;

import java.util.List;

public interface NbchatTrainTaskCourseRelMapper {

    NbchatTrainTaskCourseRel queryById(Integer id);

    List<NbchatTrainTaskCourseRel> selectAll(NbchatTrainTaskCourseRel record);

    List<NbchatTrainTaskCourseRel> selectByTaskId(String taskId);

    int insert(NbchatTrainTaskCourseRel record);

    int insertSelective(NbchatTrainTaskCourseRel record);

    int update(NbchatTrainTaskCourseRel record);

    int deleteById(Integer id);

    /**
     * Deletes by task id rather than row id, so one call can remove several rows. The returned int
     * is the affected row count.
     */
    int deleteByTaskId(String taskId);
}
