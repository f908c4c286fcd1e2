/*
 * Declares a single per-user analysis query whose result type is RspList rather than a plain
 * java.util.List.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainStudentTrainingPO;
import com.zenronix.nicc.dc.base.bo.RspList;

import org.apache.ibatis.annotations.Param;

public interface NbchatTrainStudentTrainingMapper {

    RspList<NbchatTrainStudentTrainingPO> analysis(@Param("userId") String userId);
}
