/*
 * Declares the MyBatis statements for training tasks, keyed by an Integer id. It has two
 * single-row reads by id, three list queries that each take one NbchatTrainTask record as their
 * only argument, and the usual insert, update and delete.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainTask;

import java.util.List;

public interface NbchatTrainTaskMapper {
    NbchatTrainTask queryById(Integer id);

    NbchatTrainTask queryTask(Integer id);

    List<NbchatTrainTask> selectAll(NbchatTrainTask record);

    List<NbchatTrainTask> selectList(NbchatTrainTask record);

    List<NbchatTrainTask> selectAllBySubDept(NbchatTrainTask record);


    int insert(NbchatTrainTask record);

    int insertSelective(NbchatTrainTask record);

    int update(NbchatTrainTask record);

    int deleteById(Integer id);
}
