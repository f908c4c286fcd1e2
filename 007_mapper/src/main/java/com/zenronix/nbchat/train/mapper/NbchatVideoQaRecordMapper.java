/*
 * Declares the MyBatis statements for video QA record rows, keyed by an Integer id, with one extra
 * lookup by course and catalog.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatVideoQaRecord;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface NbchatVideoQaRecordMapper {
    NbchatVideoQaRecord queryById(Integer id);

    /**
     * Returns a single row: null if the course and catalog pair has none, and a MyBatis error if
     * several match.
     */
    NbchatVideoQaRecord queryRec(@Param("courseId") String courseId,
                                 @Param("catalogId") String catalogId);

    List<NbchatVideoQaRecord> selectAll(NbchatVideoQaRecord record);

    int insert(NbchatVideoQaRecord record);

    int insertSelective(NbchatVideoQaRecord record);

    int update(NbchatVideoQaRecord record);

    int deleteById(Integer id);
}
