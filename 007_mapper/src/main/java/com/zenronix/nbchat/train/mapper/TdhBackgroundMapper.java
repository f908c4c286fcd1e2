/*
 * Declares the MyBatis statements for TdhBackground rows, keyed by a String id: single-row CRUD
 * plus a listing driven by a record argument.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhBackground;

import java.util.List;

public interface TdhBackgroundMapper {
    TdhBackground queryById(String id);

    List<TdhBackground> selectAll(TdhBackground record);

    int insert(TdhBackground record);

    int insertSelective(TdhBackground record);

    int update(TdhBackground record);

    int deleteById(String id);
}
