/*
 * Declares the MyBatis statements for task degree rows, keyed by a String id, with a
 * per-task-and-user lookup and two analysis queries.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainTaskDegree;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface NbchatTrainTaskDegreeMapper {
    NbchatTrainTaskDegree queryById(String id);

    /**
     * Single-row result: null when the task and user have no row, and a MyBatis error if more than
     * one matches.
     */
    NbchatTrainTaskDegree queryDegree(@Param("taskId") String taskId,@Param("userId") String userId);

    List<NbchatTrainTaskDegree> selectAll(NbchatTrainTaskDegree record);

    /**
     * Takes tenant, department and degree name as three separately named parameters. By contrast,
     * newAnalysis takes a whole NbchatTrainTaskDegree record as its only argument.
     */
    List<NbchatTrainTaskDegree> analysis(@Param("tenantCode") String tenantCode,@Param("deptId") String deptId,@Param("degreeName") String degreeName);

    List<NbchatTrainTaskDegree> newAnalysis(NbchatTrainTaskDegree nbchatTrainTaskDegree);

    int insert(NbchatTrainTaskDegree record);

    int insertSelective(NbchatTrainTaskDegree record);

    int update(NbchatTrainTaskDegree record);

    int deleteById(String id);
}
