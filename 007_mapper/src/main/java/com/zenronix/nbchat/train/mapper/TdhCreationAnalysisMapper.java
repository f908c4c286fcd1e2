/*
 * Declares the MyBatis statements for TdhCreationAnalysis rows, keyed by a String id. It has
 * selective insert, update and delete, plus a single-row lookup by task id that yields null when
 * nothing matches.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhCreationAnalysis;

import org.apache.ibatis.annotations.Param;

public interface TdhCreationAnalysisMapper {
    TdhCreationAnalysis queryById(String id);

    int insertSelective(TdhCreationAnalysis record);

    int update(TdhCreationAnalysis record);

    int deleteById(String id);

    TdhCreationAnalysis queryDefaultByTaskId(@Param("taskId") String taskId);

}
