/*
 * Declares the MyBatis statements for TdhCreationHistory rows, keyed by a Long id: insert, read by
 * key, selective update and delete by key.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhCreationHistory;

public interface TdhCreationHistoryMapper {
    int deleteByPrimaryKey(Long id);

    int insertHistory(TdhCreationHistory record);

    TdhCreationHistory selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(TdhCreationHistory record);
}
