/*
 * Declares the MyBatis statements for PPT exam outer source rows, keyed by a String id. It uses
 * two record types: PptExamOuterSourceWithBLOBs for inserts, reads and most updates, and plain
 * PptExamOuterSource only for updateByPrimaryKey.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.PptExamOuterSource;
import com.zenronix.nbchat.train.mapper.po.PptExamOuterSourceWithBLOBs;

public interface PptExamOuterSourceMapper {
    int deleteByPrimaryKey(String id);

    int insert(PptExamOuterSourceWithBLOBs record);

    int insertSelective(PptExamOuterSourceWithBLOBs record);

    PptExamOuterSourceWithBLOBs selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(PptExamOuterSourceWithBLOBs record);

    int updateByPrimaryKeyWithBLOBs(PptExamOuterSourceWithBLOBs record);

    int updateByPrimaryKey(PptExamOuterSource record);
}
