/*
 * Declares the MyBatis statements for user study records, keyed by an Integer id, plus per-user
 * checks against one catalog id or a list of them.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainUserRecord;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface NbchatTrainUserRecordMapper {
    NbchatTrainUserRecord queryById(Integer id);

    /**
     * Primitive int return: a statement yielding no value raises a MyBatis error rather than
     * returning zero.
     */
    int queryStudied(@Param("catalogId") String catalogId,@Param("userId") String userId);

    /**
     * Returns one plain String per result row for the given catalog id list and user.
     */
    List<String> queryCatalog(@Param("catalogIds") List<String> catalogIds,@Param("userId")  String userId);

    List<NbchatTrainUserRecord> selectAll(NbchatTrainUserRecord record);

    int insert(NbchatTrainUserRecord record);

    int insertSelective(NbchatTrainUserRecord record);

    int update(NbchatTrainUserRecord record);

    int deleteById(Integer id);
}
