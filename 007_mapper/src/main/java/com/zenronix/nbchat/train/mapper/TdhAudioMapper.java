/*
 * Declares the MyBatis statements for TdhAudio rows, keyed by a String id. It lists candidates and
 * counts existence filtered by tenant, user and a VIP flag, and also offers a condition list query
 * and a batch update.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhAudio;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TdhAudioMapper {
    TdhAudio queryById(String id);

    List<TdhAudio> selectAll(TdhAudio record);

    int insert(TdhAudio record);

    int insertSelective(TdhAudio record);

    int update(TdhAudio record);

    int deleteById(String id);

    /**
     * All three filters are Strings bound by name, so the userVipFlag flag is passed as text
     * rather than as a boolean.
     */
    List<TdhAudio> findCandidateAudios(@Param("tenantCode") String tenantCode,
                                       @Param("userId") String userId, @Param("userVipFlag") String userVipFlag);

    /**
     * Primitive int result: a statement yielding no value raises a MyBatis error rather than
     * returning zero.
     */
    int checkAudioExists(@Param("audioId") String audioId, @Param("tenantCode") String tenantCode,
                         @Param("userId") String userId, @Param("userVipFlag") String userVipFlag);

    List<TdhAudio> selectList(TdhAudio condition);

    /**
     * The records are bound under the name list, so the mapped statement refers to them that way.
     */
    int updateBatchSelective(@Param("list") List<TdhAudio> updateBatchParam);
}
