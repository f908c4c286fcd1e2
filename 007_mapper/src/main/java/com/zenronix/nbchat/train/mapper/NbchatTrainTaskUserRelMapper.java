/*
 * Links tasks to users. It offers a batch insert of a user id list for one task, deletion per
 * task, and a name query that returns untyped JSONObject rows.
 */
package com.zenronix.nbchat.train.mapper;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainTaskUserRel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface NbchatTrainTaskUserRelMapper {
    NbchatTrainTaskUserRel queryById(Integer id);

    List<NbchatTrainTaskUserRel> queryAll(NbchatTrainTaskUserRel record);

    /**
     * Each result row is mapped into a fastjson JSONObject, which is a Map, so column names or
     * aliases become its keys. Callers read values by string key.
     */
    List<JSONObject> queryUserName(@Param("taskId") Integer taskId,@Param("tenantCode") String tenantCode);

    int insert(NbchatTrainTaskUserRel record);

    int insertBatch(@Param("taskId") Integer taskId,@Param("userIds") List<String> userIds);

    int update(NbchatTrainTaskUserRel record);

    int deleteByTaskId (Integer taskId);
}
